package unnamed;

import android.view.View;

/**
 * Receives the insets for a view and returns the insets to pass on.
 */
public interface WindowInsetsListener {
	public ViewInsets onApplyInsets(View v, ViewInsets insets);
}
