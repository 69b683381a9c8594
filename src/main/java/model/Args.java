package model;

/**
 * One element in front of the rest of the list. In a record's defaults the element is a
 * scala.Option: Some(default) or None.
 */
public final class Args implements Query {
  /**
   * In a record's list this is the bare field value; only defaults wrap it.
   */
  public Object getOption() {
    return option;
  }

  public Query getQuery() {
    return query;
  }

  public Args(final Object option, final Query query) {
    this.option = option;
    this.query = query;
  }

  private final Object option;
  private final Query query;
}
