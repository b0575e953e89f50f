/*
 * Shows an indeterminate progress dialog whose title and message are kept in the fragment's
 * arguments. onCreateDialog reads them when the dialog is built, and update writes them and pushes
 * them to a dialog that is already showing. Because the arguments hold the latest text, a dialog
 * rebuilt by the fragment shows the last update.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog with a title and a message; update changes them while it shows.
 */
public class ProgressFragment extends DialogFragment {

    public static ProgressFragment newInstance(String title, String message) {
        ProgressFragment fragment = new ProgressFragment();
        fragment.setArguments(AlertFragment.titled(title, message));
        return fragment;
    }

    /**
     * A null title or message leaves that part as it is.
     */
    public void update(String title, String message) {
        Bundle args = requireArguments();
        if (title != null) {
            args.putString("title", title);
        }
        if (message != null) {
            args.putString("message", message);
        }
        // getDialog returns null before the dialog is created or after it is gone. In that case
        // only the arguments change, and onCreateDialog picks the new text up later.
        ProgressDialog dialog = (ProgressDialog) getDialog();
        if (dialog != null) {
            dialog.setTitle(args.getString("title"));
            dialog.setMessage(args.getString("message"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setTitle(args.getString("title"));
        dialog.setMessage(args.getString("message"));
        // The dialog is indeterminate, so it shows a spinner and never a percentage.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
