package model;

// Handed in by the caller: turns a record into its list and back.
public interface Mapping {
  public Object toQuery(final Object record);

  /**
   * Implementations read elements by position, so toQuery and toValue must agree on order.
   */
  public Object toValue(final Query query);
}
