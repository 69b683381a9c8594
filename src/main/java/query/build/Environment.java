/*
 * Defines what builders need from an environment: a starting scope, binding a name with a default,
 * and resolving a scope or a named entry.
 */
package query.build;

import query.Bindings;
import query.Resolution;
import query.Scope;
import query.Term;

import scala.Function0;
import scala.Option;
import scala.Tuple2;

public interface Environment {
  public Bindings getScope();

  public Bindings bind(final Tuple2 name, final Bindings scope, final Function0 aggregateUnless);

  public Resolution resolve(final Scope scope);

  public Resolution resolveNamed(final String name, final Scope scope, final Term term, final Option alias);
}
