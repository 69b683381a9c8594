package query.build;

import java.io.Serializable;

import query.Bindings;

import scala.Function0;
import scala.Option$;
import scala.Tuple2;

/**
 * Because the supplied default is replaced, it is never evaluated, so its cost and effects are
 * skipped here.
 */
public final class EmptyEnvironment extends BaseEnvironment {
  // Ignores the given default, so every value gets bound.
  @Override
  public Bindings bind(Tuple2 name, Bindings scope, Function0 aggregateUnless) {
    return super.bind(name, scope, (Function0 & Serializable & scala.Serializable) () -> Option$.MODULE$.empty());
  }
}
