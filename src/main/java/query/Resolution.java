package query;

import scala.Function1;
import scala.Option;

/**
 * The result of reading: a value, or nothing.
 */
public final class Resolution {
  public Resolution map(final Function1 f) {
    // Nothing stays nothing; if f returns null, the result is Some(null), which counts as present.
    return new Resolution(value.map(f));
  }

  // f gives a Resolution; nothing stays nothing.
  public Resolution flatMap(final Function1 f) {
    return value.isDefined() ? (Resolution) f.apply(value.get()) : this;
  }

  @Override
  public boolean equals(final Object other) {
    // Equal when both hold equal values or both hold nothing.
    return other instanceof Resolution && value.equals(((Resolution) other).value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "Resolution(" + value + ")";
  }

  public Resolution(final Option value) {
    this.value = value;
  }

  private final Option value;
}
