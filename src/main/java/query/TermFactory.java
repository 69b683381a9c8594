/*
 * Singleton that wraps a Scala function as a Term; instance is set while the class loads.
 */
package query;

import scala.Function1;

public final class TermFactory {
  public static TermFactory instance;

  static {
    new TermFactory();
  }

  public Term fromFunction(final Function1 f) {
    return new Term(f);
  }

  private TermFactory() {
    TermFactory.instance = this;
  }
}
