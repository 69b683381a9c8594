package model;

// Handed in by the caller. A field's Term or Aggregate.
public interface Provider {
  /**
   * The shown callers hand back the same object on every call.
   */
  public Object get();
}
