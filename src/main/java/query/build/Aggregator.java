/*
 * Makes the writing Aggregate for an environment and a field list.
 */
package query.build;

import model.Query;

import query.Aggregate;

public interface Aggregator {
  public Aggregate build(final Environment environment, final Query query);
}
