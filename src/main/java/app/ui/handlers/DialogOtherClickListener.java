/*
 * On a click, calls onOther on the DialogController, then dismisses the stored dialog; the view is
 * unused.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import app.callbacks.DialogController;

public final class DialogOtherClickListener implements View.OnClickListener {
    public final DialogController target;
    public final Dialog dialog;

    public DialogOtherClickListener(DialogController target, Dialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs before the dismiss, so an exception here leaves the dialog open.
        target.onOther();
        dialog.dismiss();
    }
}
