package unnamed;

import android.util.AndroidRuntimeException;

/**
 * Thrown when a fragment breaks a rule of its lifecycle (FragmentHelper.fail).
 */
public final class FragmentException extends AndroidRuntimeException {
    /**
     * Unchecked: callers need not declare it, and if uncaught it ends the app.
     */
    public FragmentException(String message) {
        super(message);
    }
}
