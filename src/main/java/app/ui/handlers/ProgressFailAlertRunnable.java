/*
 * Runnable that closes a progress dialog and then shows an untitled "fail" alert with the given
 * message, with the shared AlertDismissListener as its button handler. It touches dialogs, so it
 * must run on the UI thread.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import app.settings.handlers.AlertDismissListener;
import ixnozo.smartpay.Utils.Utils;

public final class ProgressFailAlertRunnable implements Runnable {

    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public ProgressFailAlertRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ProgressDialog dlg = this.dialog;
        Context ctx = this.context;
        String msg = this.message;
        // Dismissing first keeps the progress spinner from staying on screen over the failure
        // alert.
        dlg.dismiss();
        Utils.showAlertWithoutTitleDialog(ctx, msg, "fail", AlertDismissListener.INSTANCE);
    }
}
