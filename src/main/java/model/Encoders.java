package model;

public final class Encoders {
  public static Encoders instance;

  static {
    new Encoders();
  }

  // Elements are stored as they are.
  public Encoder get() {
    // Each call gives a new lambda; null passes through as null.
    return (element) -> element;
  }

  private Encoders() {
    Encoders.instance = this;
  }
}
