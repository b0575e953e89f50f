/*
 * Closes the controller's handle, then dismisses the dialog only if it is still showing, so a
 * dialog already dismissed is left alone.
 */
package unnamed;

import android.app.Dialog;

public final class DialogDismissAction extends PendingAction {
  public final DialogController controller;
  public final Dialog dialog;

  public DialogDismissAction(DialogController controller, Dialog dialog) {
    super();
    this.controller = controller;
    this.dialog = dialog;
  }

  @Override
  public final void execute() {
    Handles.close(this.controller.handle);
    if (this.dialog.isShowing())
      this.dialog.dismiss();
  }
}
