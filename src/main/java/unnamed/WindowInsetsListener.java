package unnamed;

import androidx.core.view.WindowInsetsCompat;
import android.view.View;

/**
 * Receives the insets for a view and returns the insets to pass on.
 */
public interface WindowInsetsListener {
	public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets);
}
