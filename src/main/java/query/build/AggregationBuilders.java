/*
 * Builds aggregators, which are functions from an environment and a query to an aggregate, through
 * one shared instance that the static initializer sets up. The preset built aggregator ignores its
 * inputs and returns the environment's scope. make wraps a nested aggregator so that each
 * aggregate it yields binds one name into the nested result. It caches the nested aggregate and
 * the mapped default once per build call.
 */
package query.build;

import model.Args;
import model.Provider;
import model.SymbolProvider;

import java.io.Serializable;

import query.Aggregate;
import query.AggregateFactory;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.Option;
import scala.Predef$;
import scala.Predef.ArrowAssoc$;
import scala.Symbol;
import scala.runtime.LazyRef;

public final class AggregationBuilders {
  /**
   * Assigned in the constructor, which the static initializer runs once.
   */
  public static AggregationBuilders instance;

  static {
    new AggregationBuilders();
  }

  private AggregationBuilders() {
    AggregationBuilders.instance = this;
    // The produced aggregate ignores its argument and returns whatever getScope gives for this
    // environment.
    this.built = this.fromFunction((Function2 & Serializable & scala.Serializable) (e, emptyQuery) -> {
      final Environment environment = (Environment) e;
      return AggregateFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (argument) -> environment.getScope());
    });
  }

  // Maps the optional head once under the lock of the lazy holder and caches it there.
  private static Option evaluateOption(final Provider aggregate, final Args args, final LazyRef optionLazy) {
    Option option;
    synchronized (optionLazy) {
      option = optionLazy.initialized() ? (Option) optionLazy.value() : (Option) optionLazy.initialize(((Option) args.getOption()).map((Function1 & Serializable & scala.Serializable) (o) -> ((Aggregate) aggregate.get()).apply(o)));
    }
    return option;
  }

  /**
   * Unlocked fast path; on a miss evaluateOption takes the lock and rechecks, so the mapping runs
   * once per holder.
   */
  private static Option getOption(final Provider aggregate, final Args args, final LazyRef optionLazy) {
    if (optionLazy.initialized()) {
      return (Option) optionLazy.value();
    }
    return evaluateOption(aggregate, args, optionLazy);
  }

  // Builds the aggregate once under the lock of the lazy holder and caches it there.
  private static Aggregate evaluateOnce(final Aggregator builder, final Environment environment, final Args args, final LazyRef valueLazy) {
    Aggregate value;
    synchronized (valueLazy) {
      value = valueLazy.initialized() ? (Aggregate) valueLazy.value() : (Aggregate) valueLazy.initialize(builder.build(environment, args.getQuery()));
    }
    return value;
  }

  /**
   * Same two-step check, building the nested aggregate from the outer arguments' query rather than
   * the current ones.
   */
  private static Aggregate evaluate(final Aggregator builder, final Environment environment, final Args args, final LazyRef valueLazy) {
    if (valueLazy.initialized()) {
      return (Aggregate) valueLazy.value();
    }
    return evaluateOnce(builder, environment, args, valueLazy);
  }

  public Aggregator fromFunction(final Function2 f) {
    return new FunctionAggregator(f);
  }

  public Aggregator getBuilt() {
    return this.built;
  }

  public Aggregator make(final SymbolProvider name, final Provider aggregate, final Aggregator builder) {
    return this.fromFunction((Function2 & Serializable & scala.Serializable) (e, a) -> {
      final Environment environment = (Environment) e;
      final Args args = (Args) a;
      // New holders per build call, shared by every application of the returned aggregate but not
      // across build calls.
      final LazyRef optionLazy = new LazyRef();
      final LazyRef valueLazy = new LazyRef();

      return AggregateFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (a1) -> {
        final Args current = (Args) a1;
        // Binds the name to the aggregate of the current option, inside the nested aggregate's
        // result for the current query. The default passed to bind is the outer option mapped
        // through the same aggregate, supplied as a function and cached on first use.
        return environment.bind(ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(((Symbol) name.get()).name()), ((Aggregate) aggregate.get()).apply(current.getOption())), evaluate(builder, environment, args, valueLazy).apply(current.getQuery()), (Function0 & Serializable & scala.Serializable) () -> getOption(aggregate, args, optionLazy));
      });
    });
  }

  private final Aggregator built;
}
