package query;

import java.io.Serializable;

import scala.Function1;

/**
 * A reader: applied to a value, it gives a Resolution.
 */
public final class Term {
  public Resolution apply(final Object value) {
    return (Resolution) function.apply(value);
  }

  // A term whose results are mapped through f.
  public Term map(final Function1 f) {
    // f applies only to found values; an empty result stays empty.
    return new Term((Function1 & Serializable & scala.Serializable) (value) -> apply(value).map(f));
  }

  Term(final Function1 f) {
    this.function = f;
  }

  private final Function1 function;
}
