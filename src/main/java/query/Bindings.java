package query;

import scala.Tuple2;
import scala.collection.immutable.Map;
import scala.collection.mutable.StringBuilder;

/**
 * Immutable pairs of a key and a value, kept in the order they were added. Equal when their pairs
 * are, whatever that order.
 */
public final class Bindings implements Scope {
  // A key already there takes the new value.
  public Bindings add(final Tuple2 pair) {
    // The immutable map gives a new map; this Bindings is left unchanged.
    return new Bindings(pairs.$plus(pair));
  }

  @Override
  public Entry lookup(final String key) {
    // A missing key gives an Entry holding None, never null.
    return new Entry(pairs.get(key));
  }

  @Override
  public boolean equals(final Object other) {
    return other instanceof Bindings && pairs.equals(((Bindings) other).pairs);
  }

  @Override
  public int hashCode() {
    return pairs.hashCode();
  }

  @Override
  public String toString() {
    // Pairs print in map order, for example Bindings(value -> 36).
    return pairs.addString(new StringBuilder(), "Bindings(", ", ", ")").toString();
  }

  Bindings(final Map pairs) {
    this.pairs = pairs;
  }

  private final Map pairs;
}
