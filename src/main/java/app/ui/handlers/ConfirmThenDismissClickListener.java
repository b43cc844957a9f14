/*
 * Click handler that reports confirm to the ActionCallback with the stored context, then dismisses
 * the dialog.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks.ActionCallback;

public final class ConfirmThenDismissClickListener implements View.OnClickListener {
    public final ActionCallback action;
    public final Context context;
    public final Dialog dialog;

    public ConfirmThenDismissClickListener(ActionCallback action, Context context, Dialog dialog) {
        this.action = action;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirm runs while the dialog is still showing. If onConfirm throws, the dismiss below
        // is skipped.
        action.onConfirm(context);
        dialog.dismiss();
    }
}
