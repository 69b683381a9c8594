/*
 * Maps a field element to its stored form; Encoders returns elements unchanged.
 */
package model;

public interface Encoder {
  public Object encode(final Object element);
}
