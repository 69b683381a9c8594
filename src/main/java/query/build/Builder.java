/*
 * Makes the reading Term for an environment and a field list.
 */
package query.build;

import model.Query;

import query.Term;

public interface Builder {
  public Term build(final Environment environment, final Query query);
}
