/*
 * Gives the writing Aggregate of a whole record for an environment.
 */
package query.build;

import query.Aggregate;

public interface Relation {
  public Aggregate apply(final Environment environment);
}
