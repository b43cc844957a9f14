/*
 * Click handler that closes the dialog first and only then reports cancel to the ActionCallback
 * with the stored context.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks.ActionCallback;

public final class DismissThenCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ActionCallback action;
    public final Context context;

    public DismissThenCancelClickListener(Dialog dialog, ActionCallback action, Context context) {
        this.dialog = dialog;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so onCancel always sees the dialog already closed, unlike
        // CancelThenDismissClickListener.
        dialog.dismiss();
        action.onCancel(context);
    }
}
