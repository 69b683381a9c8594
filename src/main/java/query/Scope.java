/*
 * Anything that answers key lookups with an Entry; Bindings is one.
 */
package query;

public interface Scope {
  public Entry lookup(final String key);
}
