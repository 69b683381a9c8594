package model;

// Handed in by the caller. A record's defaults list.
public interface Source {
  /**
   * The shown callers build a new list per call; None marks no default.
   */
  public Object getQuery();
}
