package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

/**
 * The activity that shows the pages: the current page, its title, dialogs and navigation.
 */
public interface PageHost {
    /**
     * The page now shown; setCurrentPage replaces it.
     */
    Page getCurrentPage();

    void setCurrentPage(Page page);

    void setTitle(CharSequence title);

    ActionBar getActionBarCompat();

    void showAlert(String title, String message);

    void showProgress(String title, String message);

    /**
     * Closes the dialog opened by showProgress.
     */
    void hideProgress();

    void hideKeyboard();

    void navigateToFragment2(Fragment oldFragment, Fragment newFragment);

    /**
     * The AccountManager the pages load their data through.
     */
    AccountManager getDataService();
}
