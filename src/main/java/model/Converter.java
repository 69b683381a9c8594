/*
 * Turns one element into an Args node; Converters.forQuery supplies one.
 */
package model;

public interface Converter {
  public Args convert(final Object element);
}
