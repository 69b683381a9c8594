/*
 * Singleton that builds Bindings from a Scala sequence of key-value tuples through ListMap, which
 * keeps insertion order. Nil gives empty Bindings.
 */
package query;

import scala.collection.Seq;
import scala.collection.immutable.ListMap$;
import scala.collection.immutable.Map;

public final class BindingsFactory {
  public static BindingsFactory instance;

  static {
    new BindingsFactory();
  }

  public Bindings make(final Seq pairs) {
    return new Bindings((Map) ListMap$.MODULE$.apply(pairs));
  }

  private BindingsFactory() {
    BindingsFactory.instance = this;
  }
}
