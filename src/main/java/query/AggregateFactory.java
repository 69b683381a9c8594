/*
 * Singleton that wraps a Scala function as an Aggregate; instance is set while the class loads.
 */
package query;

import scala.Function1;

public final class AggregateFactory {
  public static AggregateFactory instance;

  static {
    new AggregateFactory();
  }

  public Aggregate fromFunction(final Function1 f) {
    return new Aggregate(f);
  }

  private AggregateFactory() {
    AggregateFactory.instance = this;
  }
}
