/*
 * Records suppressed throwables for each thrown throwable in a SuppressionMap, appending each one
 * to the list that listFor returns.
 */
package unnamed;

public final class ThrowableSuppressor extends SuppressionStrategy {
    public final SuppressionMap suppressions = new SuppressionMap();

    public ThrowableSuppressor() {
    }

    @Override
    public final void suppress(Throwable thrown, Throwable suppressed) {
        // The identity check runs first, so passing the same throwable twice, or null for both,
        // ends in IllegalArgumentException.
        if (suppressed != thrown) {
            if (suppressed == null) {
                // A null suppressed value goes to ErrorHelper.fail, and nothing is recorded.
                ErrorHelper.fail("The suppressed exception cannot be null.");
                return;
            }
            this.suppressions.listFor(thrown, true).add(suppressed);
            return;
        }
        throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
    }
}
