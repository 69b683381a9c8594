/*
 * Turns an aggregator kept in a holder into a Relation. Applying it builds that aggregator on the
 * source's query and maps each result to a query through the mapping.
 */
package query.build;

import model.BuilderHolder;
import model.Mapping;
import model.Query;
import model.Source;

import java.io.Serializable;

import scala.Function1;

public final class RelationFactory {
  public static RelationFactory instance;

  static {
    new RelationFactory();
  }

  private RelationFactory() {
    RelationFactory.instance = this;
  }

  public Relation fromFunction(final Function1 f) {
    return new FunctionRelation(f);
  }

  public Relation make(final Mapping toRelation, final Source source, final BuilderHolder holder) {
    // The holder is read each time the relation is applied, not when make runs.
    return this.fromFunction((Function1 & Serializable & scala.Serializable) (environment) -> ((Aggregator) holder.getBuilder()).build((Environment) environment, (Query) source.getQuery()).map((Function1 & Serializable & scala.Serializable) (a) -> (Query) toRelation.toQuery(a)));
  }
}
