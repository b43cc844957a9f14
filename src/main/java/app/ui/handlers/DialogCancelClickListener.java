/*
 * On a click, tells the controller to cancel and then closes the dialog, so the controller acts
 * before the dialog goes away.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import app.callbacks.DialogController;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final DialogController target;
    public final Dialog dialog;

    public DialogCancelClickListener(DialogController target, Dialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        target.cancel();
        dialog.dismiss();
    }
}
