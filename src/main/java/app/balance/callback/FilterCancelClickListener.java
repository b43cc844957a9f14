/*
 * Cancel button handler for the filter dialog: it tells the selection callback about the cancel,
 * then closes the dialog.
 */
package app.balance.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks.SelectionCallback;

/**
 * Handles the cancel button of the filter dialog.
 */
public final class FilterCancelClickListener implements View.OnClickListener {
    public final SelectionCallback listener;
    public final Context context;
    public final Dialog dialog;

    public FilterCancelClickListener(SelectionCallback listener, Context context, Dialog dialog) {
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback runs first and the dismiss second, the same order as the item click path.
        listener.onCancel(context);
        dialog.dismiss();
    }
}
