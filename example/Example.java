/*
 * Writes a two-field person record through two environments and reads it back. The relation turns
 * each person into Bindings, the value turns those Bindings back into a Resolution, and the result
 * is printed for each environment. Each field is written as a one-pair Bindings under "value" and
 * read by looking that key up again. The name field has no default, and age defaults to 0.
 */
import java.io.Serializable;
import java.util.List;

import model.Args;
import model.Empty;
import model.Mapping;
import model.Query;
import model.Source;
import model.SymbolProvider;

import query.Aggregate;
import query.AggregateFactory;
import query.Bindings;
import query.BindingsFactory;
import query.ResolutionFactory;
import query.Scope;
import query.Term;
import query.TermFactory;
import query.build.AggregationBuilders;
import query.build.Aggregator;
import query.build.BaseEnvironment;
import query.build.Builder;
import query.build.EmptyEnvironment;
import query.build.Environment;
import query.build.ProjectionBuilders;
import query.build.Relation;
import query.build.RelationFactory;
import query.build.Value;
import query.build.ValueFactory;

import scala.Function1;
import scala.Option;
import scala.Symbol;
import scala.Tuple2;
import scala.collection.immutable.Nil$;

/**
 * The caller's part: writes a person with each environment and reads it back. The age defaults
 * to 0.
 */
public final class Example {
  /**
   * Age is a boxed Integer because toValue casts the read-back element with an Integer cast.
   */
  record Person(String name, Integer age) {
  }

  public static void main(final String[] arguments) {
    // A field element is written as Bindings(value -> element), and read back out of them.
    final Aggregate write = AggregateFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (v) -> BindingsFactory.instance.make(Nil$.MODULE$).add(new Tuple2("value", v)));
    // Always gives a present Resolution: found is only reached once a key exists.
    final Term found = TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (v) -> ResolutionFactory.instance.make(v));
    // The input must be a Scope. A missing "value" key gives an empty Resolution through
    // Entry.resolveWith rather than an exception.
    final Term read = TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (s) -> ((Scope) s).lookup("value").resolveWith(found));

    final SymbolProvider name = () -> Symbol.apply("name");
    final SymbolProvider age = () -> Symbol.apply("age");
    // Each make adds one field in front of a chain that ends in getBuilt(), so name comes first
    // and age second, as in toQuery and defaults.
    final Aggregator aggregator = AggregationBuilders.instance.make(name, () -> write, AggregationBuilders.instance.make(age, () -> write, AggregationBuilders.instance.getBuilt()));
    final Builder builder = ProjectionBuilders.instance.make(name, () -> read, ProjectionBuilders.instance.make(age, () -> read, ProjectionBuilders.instance.getBuilt()));

    final Mapping mapping = new Mapping() {
      @Override
      public Object toQuery(final Object record) {
        final Person person = (Person) record;
        // Builds Args(name, Args(age, Empty)), in the same order as the builder chains and the
        // defaults list.
        return new Args(person.name(), new Args(person.age(), Empty.instance));
      }

      @Override
      public Object toValue(final Query query) {
        final Args args = (Args) query;
        // The read-back list holds plain values, so these casts throw ClassCastException if a
        // field comes back as another type.
        return new Person((String) args.getOption(), (Integer) ((Args) args.getQuery()).getOption());
      }
    };
    // Name is None and has nothing to fall back on. Age is Some(0), so a person aged 0 matches the
    // default.
    final Source defaults = () -> new Args(Option.empty(), new Args(Option.apply(0), Empty.instance));
    final Relation relation = RelationFactory.instance.make(mapping, defaults, () -> aggregator);
    final Value value = ValueFactory.instance.make(mapping, defaults, () -> builder);

    // RecordTest expects BaseEnvironment to leave out fields equal to their default and
    // EmptyEnvironment to bind every field.
    for (final Environment environment : List.of(new BaseEnvironment(), new EmptyEnvironment())) {
      System.out.println(environment.getClass().getSimpleName() + ":");
      for (final Person person : List.of(new Person("Ada", 36), new Person("Bob", 0))) {
        final Bindings bindings = relation.apply(environment).apply(person);
        // RecordTest expects a left-out age to be filled from the defaults when read, so both
        // environments should give the person back.
        System.out.println("  " + person + " writes " + bindings + ", read back: " + value.apply(environment).apply(bindings));
      }
      // Name has no default, so RecordTest expects a scope without a name key to read back as an
      // empty Resolution.
      System.out.println("  no name, read back: " + value.apply(environment).apply(environment.getScope()));
    }
  }
}
