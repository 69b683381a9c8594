/*
 * Adapts a function of environment and query into a Builder; build applies it and casts the result
 * to Term.
 */
package query.build;

import model.Query;

import query.Term;

import scala.Function2;

public final class FunctionBuilder implements Builder {
  @Override
  public Term build(Environment environment, Query query) {
    return (Term) function.apply(environment, query);
  }

  public FunctionBuilder(final Function2 f) {
    this.function = f;
  }

  private final Function2 function;
}
