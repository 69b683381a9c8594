package model;

public final class Converters {
  public static Converters instance;

  static {
    new Converters();
  }

  // Puts each converted element in front of query.
  public Converter forQuery(final Query query) {
    // Each call gives a new Args; all of them share the same query.
    return (element) -> new Args(element, query);
  }

  private Converters() {
    Converters.instance = this;
  }
}
