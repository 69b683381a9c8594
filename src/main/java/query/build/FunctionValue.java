/*
 * Adapts a function of the environment into a Value whose apply casts the result to Term.
 */
package query.build;

import query.Term;

import scala.Function1;

public final class FunctionValue implements Value {
  @Override
  public Term apply(Environment environment) {
    return (Term) function.apply(environment);
  }

  public FunctionValue(final Function1 f) {
    this.function = f;
  }

  private final Function1 function;
}
