/*
 * Gives the reading Term of a whole record for an environment.
 */
package query.build;

import query.Term;

public interface Value {
  public Term apply(final Environment environment);
}
