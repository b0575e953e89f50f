/*
 * Fragment strict-mode violation that reports a fragment being reused under a previous ID. A null
 * fragment or previousId throws NullPointerException before the message is built, and previousId
 * is kept as fragmentId.
 */
package unnamed;

import androidx.fragment.app.strictmode.Violation;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class FragmentReuseException extends Violation {
    public final String fragmentId;

    public FragmentReuseException(Fragment fragment, String previousId) {
        super((Fragment) Objects.requireNonNull(fragment), "Attempting to reuse fragment " + fragment + " with previous ID " + ((String) Objects.requireNonNull(previousId)));
        this.fragmentId = previousId;
    }
}
