/*
 * Stateless Policy implementation shared through the static INSTANCE.
 */
package unnamed;

public final class DefaultPolicy implements Policy {
    public static final Policy INSTANCE = new DefaultPolicy();
}
