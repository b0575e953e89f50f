package unnamed;

/**
 * Candidate tested by a PredicateFilter.
 */
public interface Candidate {
}
