/*
 * Reports a failed request. It closes the progress dialog, then opens an untitled alert with the
 * error text and the "fail" argument. The alert's button only dismisses it, through the shared
 * DismissDialogListener.
 */
package ui.sidedrawer.listeners;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ShowFailureAlertRunnable implements Runnable {
    public final ProgressDialog dialog;

    public final Context context;

    public final String message;

    public ShowFailureAlertRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ProgressDialog progressDialog = this.dialog;
        Context alertContext = this.context;
        String error = this.message;
        progressDialog.dismiss();
        Utils.showAlertWithoutTitleDialog(alertContext, error, "fail", DismissDialogListener.instance);
    }
}
