package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities (AppCompat): short names for the fragment manager, action bar,
 * options menu refresh and back dispatcher.
 */
public class BaseActivity extends AppCompatActivity {

    public FragmentManager getFragments() {
        // This is the androidx fragment manager, not the platform one.
        return getSupportFragmentManager();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public void refreshMenu() {
        // The menu is rebuilt the next time it is prepared, not on this call.
        invalidateOptionsMenu();
    }

    public OnBackPressedDispatcher getBackPressedDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
