package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * An alert with a title, a message and an OK button.
 */
public class AlertFragment extends DialogFragment {

    public static AlertFragment newInstance(String title, String message) {
        AlertFragment fragment = new AlertFragment();
        // Title and message go in the arguments, not in fields, so they survive when the system
        // rebuilds the fragment.
        fragment.setArguments(titled(title, message));
        return fragment;
    }

    /** The arguments of a dialog with a title and a message (this one and ProgressFragment). */
    static Bundle titled(String title, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws for a fragment made without newInstance or titled.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
