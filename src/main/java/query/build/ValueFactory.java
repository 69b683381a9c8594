/*
 * Turns a builder kept in a holder into a Value. Applying it builds that builder on the source's
 * query and maps the resulting term through the value mapping.
 */
package query.build;

import model.BuilderHolder;
import model.Mapping;
import model.Query;
import model.Source;

import java.io.Serializable;

import scala.Function1;

public final class ValueFactory {
  public static ValueFactory instance;

  static {
    new ValueFactory();
  }

  private ValueFactory() {
    ValueFactory.instance = this;
  }

  public Value fromFunction(final Function1 f) {
    return new FunctionValue(f);
  }

  public Value make(final Mapping toValue, final Source source, final BuilderHolder holder) {
    // The builder is fetched from the holder each time the value is applied, not when make runs.
    return this.fromFunction((Function1 & Serializable & scala.Serializable) (environment) -> ((Builder) holder.getBuilder()).build((Environment) environment, (Query) source.getQuery()).map((Function1 & Serializable & scala.Serializable) (q) -> toValue.toValue((Query) q)));
  }
}
