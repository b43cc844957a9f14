/*
 * Click handler that tells the SelectionCallback the choice was cancelled, passing the stored
 * context, and then dismisses the dialog. The callback runs while the dialog is still showing.
 */
package app.report.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final app.callbacks.SelectionCallback listener;
    public final Context context;
    public final Dialog dialog;

    public DialogDismissClickListener(app.callbacks.SelectionCallback listener, Context context, Dialog dialog) {
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onCancel(context);
        dialog.dismiss();
    }
}
