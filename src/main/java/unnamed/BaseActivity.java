package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities (AppCompat): short names for the fragment manager, action bar,
 * options menu refresh and back dispatcher, the app's data service and an alert dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public FragmentManager getFragments() {
        return getSupportFragmentManager();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    public OnBackPressedDispatcher getBackPressedDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public AccountManager getDataService() {
        return AccountManager.getInstance(getApplicationContext());
    }

    public void showAlert(String title, String message) {
        AlertFragment.newInstance(title, message).show(getFragments(), "alertdialog");
    }
}
