package model;

// The end of a list.
public final class Empty implements Query {
  /**
   * The one instance, set as the class loads; the constructor is private.
   */
  public static Empty instance;

  static {
    new Empty();
  }

  private Empty() {
    Empty.instance = this;
  }
}
