package query;

import scala.Some;

public final class Reference {
  public static Reference instance;

  static {
    new Reference();
  }

  // The entry that holds the scope itself.
  public Entry make(final Scope scope) {
    // Some even for a null scope, so isPresent is then true.
    return new Entry(new Some(scope));
  }

  private Reference() {
    Reference.instance = this;
  }
}
