/*
 * Builds projection builders, which are functions from an environment and a query to a term over a
 * scope, through one shared instance set by the static initializer. The preset built builder
 * resolves the scope and replaces the result with Empty. make looks up one named entry, resolves
 * it with a nested term built once per build call, and converts the matched element with a
 * converter chosen by each resolved value.
 */
package query.build;

import model.Args;
import model.Converters;
import model.Empty;
import model.Encoders;
import model.Provider;
import model.Query;
import model.SymbolProvider;

import java.io.Serializable;

import query.Entry;
import query.Scope;
import query.Term;
import query.TermFactory;

import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.Option;
import scala.Symbol;
import scala.Tuple2;
import scala.runtime.LazyRef;

public final class ProjectionBuilders {
  public static ProjectionBuilders instance;

  static {
    new ProjectionBuilders();
  }

  private ProjectionBuilders() {
    ProjectionBuilders.instance = this;
    // The query is ignored, and the unit from resolve is replaced by the Empty value.
    this.built = this.fromFunction((Function2 & Serializable & scala.Serializable) (e, emptyQuery) -> {
      final Environment environment = (Environment) e;
      return TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (scope) -> environment.resolve((Scope) scope).map((Function1 & Serializable & scala.Serializable) (unit) -> Empty.instance));
    });
  }

  // Builds the term once under the lock of the lazy holder and caches it there.
  private static Term evaluateOnce(final Builder builder, final Environment environment, final Args args, final LazyRef valueLazy) {
    Term value;
    synchronized (valueLazy) {
      value = valueLazy.initialized() ? (Term) valueLazy.value() : (Term) valueLazy.initialize(builder.build(environment, args.getQuery()));
    }
    return value;
  }

  private static Term evaluate(final Builder builder, final Environment environment, final Args args, final LazyRef valueLazy) {
    if (valueLazy.initialized()) {
      return (Term) valueLazy.value();
    }
    return evaluateOnce(builder, environment, args, valueLazy);
  }

  public Builder fromFunction(final Function2 f) {
    return new FunctionBuilder(f);
  }

  public Builder getBuilt() {
    return this.built;
  }

  public Builder make(final SymbolProvider name, final Provider term, final Builder builder) {
    return this.fromFunction((Function2 & Serializable & scala.Serializable) (e, a) -> {
      final Environment environment = (Environment) e;
      final Args args = (Args) a;
      // Created per build call, so the nested term is built at most once for all scopes the
      // returned term is given.
      final LazyRef valueLazy = new LazyRef();

      // The outer arguments' option is passed as the alias, so a missing name still yields that
      // alias value paired with a scope reference.
      return TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (scope) -> environment.resolveNamed(((Symbol) name.get()).name(), (Scope) scope, (Term) term.get(), (Option) args.getOption()).map((Function1 & Serializable & scala.Serializable) (resolved) -> {
        final Tuple2 pair = (Tuple2) resolved;
        if (pair != null) {
          // Duplicates the pair so that the next step can take it apart; a null pair ends in a
          // match failure.
          return new Tuple2(pair, pair);
        } else {
          throw new MatchError(pair);
        }
      }).flatMap((Function1 & Serializable & scala.Serializable) (resolved) -> {
        final Tuple2 pair = (Tuple2) resolved;
        if (pair != null) {
          final Tuple2 arguments = (Tuple2) pair._2();
          if (arguments != null) {
            final Object element = arguments._1();
            // The element is either the resolved value or the alias value. The second component is
            // used as an entry and resolved with the nested term.
            return ((Entry) arguments._2()).resolveWith(evaluate(builder, environment, args, valueLazy)).map((Function1 & Serializable & scala.Serializable) (v) -> {
              final Object encoded = Encoders.instance.get().encode(element);
              // Each nested value, read as a query, selects the converter that is applied to the
              // encoded element.
              return Converters.instance.forQuery((Query) v).convert(encoded);
            });
          }
        }
        throw new MatchError(pair);
      }));
    });
  }

  private final Builder built;
}
