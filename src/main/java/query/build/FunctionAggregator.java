/*
 * Adapts a function of environment and query into an Aggregator; build applies it and casts the
 * result to Aggregate.
 */
package query.build;

import model.Query;

import query.Aggregate;

import scala.Function2;

public final class FunctionAggregator implements Aggregator {
  @Override
  public Aggregate build(Environment environment, Query query) {
    return (Aggregate) function.apply(environment, query);
  }

  public FunctionAggregator(final Function2 f) {
    this.function = f;
  }

  private final Function2 function;
}
