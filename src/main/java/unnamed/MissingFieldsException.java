/*
 * Unchecked exception for a message that lacks required fields. Its fixed text says the missing
 * fields could not be determined, and missingFields is always null.
 */
package unnamed;

import java.util.List;

public final class MissingFieldsException extends RuntimeException {
    public final List<String> missingFields = null;

    public MissingFieldsException(IncompleteMessage message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
