/*
 * Single-method test that decides whether a Candidate passes.
 */
package unnamed;

public interface PredicateFilter {
    boolean apply(Candidate candidate);
}
