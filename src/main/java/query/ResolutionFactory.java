/*
 * Singleton that wraps a value in Some, so the Resolution it makes is never empty.
 */
package query;

import scala.Some;

public final class ResolutionFactory {
  public static ResolutionFactory instance;

  static {
    new ResolutionFactory();
  }

  public Resolution make(final Object value) {
    return new Resolution(new Some(value));
  }

  private ResolutionFactory() {
    ResolutionFactory.instance = this;
  }
}
