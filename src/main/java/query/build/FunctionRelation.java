/*
 * Adapts a function of the environment into a Relation whose apply casts the result to Aggregate.
 */
package query.build;

import query.Aggregate;

import scala.Function1;

public final class FunctionRelation implements Relation {
  @Override
  public Aggregate apply(Environment environment) {
    return (Aggregate) function.apply(environment);
  }

  public FunctionRelation(final Function1 f) {
    this.function = f;
  }

  private final Function1 function;
}
