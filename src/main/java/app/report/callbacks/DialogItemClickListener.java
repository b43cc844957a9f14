/*
 * Connects an item click in a dialog's list to a SelectionCallback: the clicked position goes to
 * the callback with the stored Context, then the dialog closes.
 */
package app.report.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.callbacks.ItemClickListener;
import app.callbacks.SelectionCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public final class DialogItemClickListener implements ItemClickListener {
    public final Context context;
    public final Dialog dialog;
    public final SelectionCallback selector;

    public DialogItemClickListener(SelectionCallback itemSelector, Context context, Dialog dialog) {
        this.selector = itemSelector;
        this.context = context;
        this.dialog = dialog;
    }

    @Override // app.callbacks.ItemClickListener
    public final void onItemClick(View view, int i) {
        SelectionCallback itemSelector = this.selector;
        Context context = this.context;
        Dialog dialog = this.dialog;
        int i2 = FiltersActivity.DEFAULT_INDEX;
        // The selection is delivered before dismiss, so the callback runs while the dialog is
        // still showing. i is the position passed in by the ItemClickListener caller.
        itemSelector.onItemSelected(context, i);
        dialog.dismiss();
    }
}
