/*
 * Provides the default environment: an empty starting scope, name binding that skips values equal
 * to a supplied default, and name lookup that falls back to an alias when the entry is absent.
 * Names pass through toKey, which returns them unchanged here and is used by both binding and
 * lookup.
 */
package query.build;

import java.io.Serializable;

import query.Bindings;
import query.BindingsFactory;
import query.Entry;
import query.Reference;
import query.Resolution;
import query.ResolutionFactory;
import query.Scope;
import query.Term;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Predef.ArrowAssoc$;
import scala.Some;
import scala.Tuple2;
import scala.collection.immutable.Nil$;
import scala.runtime.BoxedUnit;

public class BaseEnvironment implements Environment {
  /**
   * One empty bindings value, built from an empty list and returned by every getScope call.
   */
  private final Bindings emptyScope = BindingsFactory.instance.make(Nil$.MODULE$);

  public String toKey(final String s) {
    return s;
  }

  @Override
  public Bindings getScope() {
    return this.emptyScope;
  }

  @Override
  public Bindings bind(final Tuple2 name, final Bindings scope, final Function0 aggregateUnless) {
    if (name != null) {
      final String s = (String) name._1();
      final Bindings bindings = (Bindings) name._2();
      // A value equal to the supplied default is left out.
      return Option$.MODULE$.option2Iterable((Option) aggregateUnless.apply()).toSeq().contains(bindings) ? scope : scope.add(ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(this.toKey(s)), bindings));
    } else {
      // A null pair has no name or value to split, so it ends in a match failure.
      throw new MatchError(name);
    }
  }

  @Override
  public Resolution resolve(final Scope scope) {
    // Ignores the scope and always gives a resolution holding the unit value.
    return ResolutionFactory.instance.make(BoxedUnit.UNIT);
  }

  @Override
  public Resolution resolveNamed(final String name, final Scope scope, final Term term, final Option alias) {
    Entry entry = scope.lookup(this.toKey(name));
    Resolution resolution;
    // Without an alias, the lookup result alone decides the outcome.
    if (None$.MODULE$.equals(alias)) {
      resolution = resolveValue(scope, term, entry);
    } else {
      if (alias instanceof Some) {
        final Some some = (Some) alias;
        final Object n = some.value();
        // With an alias, a present entry is resolved as usual, while a missing one yields the
        // alias value paired with a reference to the scope.
        resolution = entry.isPresent() ? resolveValue(scope, term, entry) : ResolutionFactory.instance.make(new Tuple2(n, Reference.instance.make(scope)));
      } else {
        throw new MatchError(alias);
      }
    }
    return resolution;
  }

  private static Resolution resolveValue(final Scope scope, final Term term, final Entry entry) {
    // Pairs each value the entry resolves for the term with a reference to the scope.
    return entry.resolveWith(term).map((Function1 & Serializable & scala.Serializable) (o) -> new Tuple2(o, Reference.instance.make(scope)));
  }
}
