package query;

import scala.None$;
import scala.Option;

/**
 * What a lookup found, or nothing.
 */
public final class Entry {
  public boolean isPresent() {
    return value.isDefined();
  }

  // Applies the term to the value found; nothing found gives an empty Resolution.
  public Resolution resolveWith(final Term term) {
    // The term runs only on a found value, never on None.
    return value.isDefined() ? term.apply(value.get()) : new Resolution(None$.MODULE$);
  }

  Entry(final Option value) {
    this.value = value;
  }

  private final Option value;
}
