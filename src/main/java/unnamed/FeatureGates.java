/*
 * Interface whose implementers answer four separate boolean state queries.
 */
package unnamed;

public interface FeatureGates {
    boolean isEnabled();

    boolean isActive();

    boolean isPending();

    boolean isComplete();
}
