package model;

// Handed in by the caller. The Builder or Aggregator of a field list.
public interface BuilderHolder {
  /**
   * Returns Object, so either a Builder or an Aggregator fits here.
   */
  public Object getBuilder();
}
