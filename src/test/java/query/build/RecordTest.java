/*
 * Tests record writing and reading end to end. writer and reader wrap two field Aggregates or
 * Terms in AggregationBuilders or ProjectionBuilders chains, then in a Relation or Value that
 * shares MAPPING and DEFAULTS. Records are two-element lists, so the expected results are List.of
 * values in Resolutions, or Bindings assembled by hand from EMPTY. The tests expect
 * BaseEnvironment to leave out fields equal to their default and EmptyEnvironment to bind them
 * all. They also check key mapping through toKey, one inner build per make, an EmptyEnvironment
 * that never computes the default, and a Relation or Value serving as a field.
 */
package query.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.util.List;

import model.Args;
import model.Empty;
import model.Mapping;
import model.Query;
import model.Source;

import org.junit.jupiter.api.Test;

import query.Aggregate;
import query.AggregateFactory;
import query.Bindings;
import query.BindingsFactory;
import query.Resolution;
import query.ResolutionFactory;
import query.Scope;
import query.Term;
import query.TermFactory;

import scala.Function0;
import scala.Function1;
import scala.Option;
import scala.Symbol;
import scala.Tuple2;
import scala.collection.immutable.Nil$;

/**
 * A record here is a list of two fields, "first" and "second"; the second defaults to 0. A field
 * element is written as Bindings(value -> element).
 */
final class RecordTest {
  /**
   * A shared empty base that is never changed, because add returns new Bindings.
   */
  private static final Bindings EMPTY = BindingsFactory.instance.make(Nil$.MODULE$);
  private static final Aggregate WRITE = AggregateFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (v) -> EMPTY.add(new Tuple2("value", v)));
  private static final Term FOUND = TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (v) -> ResolutionFactory.instance.make(v));
  /**
   * The inverse of WRITE: looks up "value" in a Scope, and a missing key gives an empty
   * Resolution.
   */
  private static final Term READ = TermFactory.instance.fromFunction((Function1 & Serializable & scala.Serializable) (s) -> ((Scope) s).lookup("value").resolveWith(FOUND));
  /**
   * First is None and has no default, so a record missing it cannot be completed on reading.
   */
  private static final Source DEFAULTS = () -> new Args(Option.empty(), new Args(Option.apply(0), Empty.instance));
  private static final Mapping MAPPING = new Mapping() {
    @Override
    public Object toQuery(final Object record) {
      final List fields = (List) record;
      // A list with fewer than two elements throws IndexOutOfBoundsException here.
      return new Args(fields.get(0), new Args(fields.get(1), Empty.instance));
    }

    @Override
    public Object toValue(final Query query) {
      final Args args = (Args) query;
      // List.of throws NullPointerException if a read-back element is null.
      return List.of(args.getOption(), ((Args) args.getQuery()).getOption());
    }
  };

  private static Relation writer(final Aggregate first, final Aggregate second) {
    final AggregationBuilders builders = AggregationBuilders.instance;
    // Each make puts one field in front of the chain that ends in getBuilt(), giving first then
    // second, the order used by toQuery and DEFAULTS.
    final Aggregator aggregator = builders.make(() -> Symbol.apply("first"), () -> first, builders.make(() -> Symbol.apply("second"), () -> second, builders.getBuilt()));
    // The aggregator is built once here, and the lambda returns that same instance on every call.
    return RelationFactory.instance.make(MAPPING, DEFAULTS, () -> aggregator);
  }

  private static Value reader(final Term first, final Term second) {
    final ProjectionBuilders builders = ProjectionBuilders.instance;
    final Builder builder = builders.make(() -> Symbol.apply("first"), () -> first, builders.make(() -> Symbol.apply("second"), () -> second, builders.getBuilt()));
    return ValueFactory.instance.make(MAPPING, DEFAULTS, () -> builder);
  }

  private static Bindings written(final Environment environment, final Object first, final Object second) {
    return writer(WRITE, WRITE).apply(environment).apply(List.of(first, second));
  }

  @Test
  void baseEnvironmentBindsEachFieldAndLeavesOutDefaults() {
    final BaseEnvironment environment = new BaseEnvironment();
    final Bindings first = EMPTY.add(new Tuple2("first", WRITE.apply("Ada")));
    assertEquals(first.add(new Tuple2("second", WRITE.apply(36))), written(environment, "Ada", 36));
    // Second is 0, equal to its default, so only first is expected to be bound.
    assertEquals(first, written(environment, "Ada", 0));
  }

  @Test
  void emptyEnvironmentBindsEveryField() {
    final Bindings expected = EMPTY.add(new Tuple2("first", WRITE.apply("Ada"))).add(new Tuple2("second", WRITE.apply(0)));
    // Unlike the base environment, a second of 0 is still expected to be bound.
    assertEquals(expected, written(new EmptyEnvironment(), "Ada", 0));
  }

  @Test
  void readingGivesTheRecordBackAndFillsDefaults() {
    final BaseEnvironment environment = new BaseEnvironment();
    final Term term = reader(READ, READ).apply(environment);
    assertEquals(ResolutionFactory.instance.make(List.of("Ada", 36)), term.apply(written(environment, "Ada", 36)));
    // Second is missing, so its default of 0 is expected to fill it.
    assertEquals(ResolutionFactory.instance.make(List.of("Ada", 0)), term.apply(EMPTY.add(new Tuple2("first", WRITE.apply("Ada")))));
    // First is missing and has no default, so the whole record is expected to read as empty.
    assertEquals(new Resolution(Option.empty()), term.apply(EMPTY.add(new Tuple2("second", WRITE.apply(36)))));
  }

  @Test
  void toKeyMapsWrittenAndReadKeys() {
    final BaseEnvironment environment = new BaseEnvironment() {
      @Override
      public String toKey(final String s) {
        return "key_" + s;
      }
    };
    final Bindings bindings = written(environment, "Ada", 36);
    // Both written keys carry the prefix; the unprefixed names are not checked.
    assertTrue(bindings.lookup("key_first").isPresent() && bindings.lookup("key_second").isPresent());
    // Reading with the same environment maps the keys the same way, so the record is expected
    // back.
    assertEquals(ResolutionFactory.instance.make(List.of("Ada", 36)), reader(READ, READ).apply(environment).apply(bindings));
  }

  @Test
  void innerBuildersAreBuiltOncePerMake() {
    final BaseEnvironment environment = new BaseEnvironment();
    // Index 0 counts Builder calls and index 1 counts Aggregator calls.
    final int[] builds = new int[2];
    final Builder builder = (e, q) -> {
      builds[0]++;
      return ProjectionBuilders.instance.getBuilt().build(e, q);
    };
    final Aggregator aggregator = (e, q) -> {
      builds[1]++;
      return AggregationBuilders.instance.getBuilt().build(e, q);
    };
    // Defaults for a one-field list whose only field, first, has no default.
    final Args defaults = new Args(Option.empty(), Empty.instance);
    final Term term = ProjectionBuilders.instance.make(() -> Symbol.apply("first"), () -> READ, builder).build(environment, defaults);
    final Aggregate aggregate = AggregationBuilders.instance.make(() -> Symbol.apply("first"), () -> WRITE, aggregator).build(environment, defaults);
    // Each result is applied twice, so a count of 1 shows the inner build ran when built, not on
    // each apply.
    for (int i = 0; i < 2; i++) {
      term.apply(EMPTY.add(new Tuple2("first", WRITE.apply("Ada"))));
      // This Aggregate takes the field list itself; no mapping sits in front of it.
      aggregate.apply(new Args("Ada", Empty.instance));
    }
    assertEquals(1, builds[0]);
    assertEquals(1, builds[1]);
  }

  @Test
  void emptyEnvironmentNeverEvaluatesTheDefault() {
    // Fails the test if the default is ever computed.
    final Function0 failing = () -> {
      throw new AssertionError("default evaluated");
    };
    // Binds second, written from 0, into EMPTY; EmptyEnvironment is expected to do this without
    // calling the default thunk.
    final Bindings bindings = new EmptyEnvironment().bind(new Tuple2("second", WRITE.apply(0)), EMPTY, failing);
    assertTrue(bindings.lookup("second").isPresent());
  }

  @Test
  void nestedRecordRoundTrips() {
    final BaseEnvironment environment = new BaseEnvironment();
    // First field is itself a two-field record; second is 5.
    final List record = List.of(List.of("Ada", 36), 5);
    // The inner Relation's Aggregate serves as the first field's writer, so the inner list also
    // goes through MAPPING.
    final Bindings bindings = writer(writer(WRITE, WRITE).apply(environment), WRITE).apply(environment).apply(record);
    // The inner Value's Term reads the first field back, so the whole nested list is expected to
    // return.
    assertEquals(ResolutionFactory.instance.make(record), reader(reader(READ, READ).apply(environment), READ).apply(environment).apply(bindings));
  }
}
