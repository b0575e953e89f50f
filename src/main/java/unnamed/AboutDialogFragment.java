/*
 * Shows the app's label and version name in an alert with one OK button.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The about dialog: the app's name and version.
 */
public class AboutDialogFragment extends DialogFragment {

    public static AboutDialogFragment newInstance() {
        return new AboutDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both texts are AppInfo's static fields, which stay empty until AppInfo.init runs; OK has
        // a null listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(AppInfo.getAppName())
                .setMessage("Version " + AppInfo.getVersionName())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
