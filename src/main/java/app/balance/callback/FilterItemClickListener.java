/*
 * Item click handler for the filter dialog list: it forwards the clicked row's position to the
 * selection callback and closes the dialog, so a single pick ends the dialog.
 */
package app.balance.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks.SelectionCallback;
import app.callbacks.ItemClickListener;

/**
 * Passes a clicked filter item on and closes the dialog.
 */
public final class FilterItemClickListener implements ItemClickListener {
    public final SelectionCallback listener;
    public final Context context;
    public final Dialog dialog;

    public FilterItemClickListener(SelectionCallback listener, Context context, Dialog dialog) {
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Only the position is sent. It is meaningful because the callback was built with the same
        // sorted list that the adapter displays.
        listener.onItemSelected(context, position);
        dialog.dismiss();
    }
}
