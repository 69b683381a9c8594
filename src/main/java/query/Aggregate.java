package query;

import java.io.Serializable;

import scala.Function1;

/**
 * A writer: applied to a value, it gives Bindings.
 */
public final class Aggregate {
  public Bindings apply(final Object value) {
    return (Bindings) function.apply(value);
  }

  // An aggregate that first turns its input through f.
  public Aggregate map(final Function1 f) {
    // f runs first, then this aggregate: map(g).apply(x) equals apply(g(x)).
    return new Aggregate((Function1 & Serializable & scala.Serializable) (value) -> apply(f.apply(value)));
  }

  Aggregate(final Function1 f) {
    this.function = f;
  }

  private final Function1 function;
}
