package model;

// Handed in by the caller. A field's scala.Symbol.
public interface SymbolProvider {
  /**
   * The symbol's name becomes the field's key, passed through Environment.toKey.
   */
  public Object get();
}
