/*
 * Closes an optional progress dialog and shows a "fail" alert with the given message; pressing the
 * alert's button fires the finish callback.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Utils.Utils;

public final class FailureAlertTask implements Runnable {
    public final ProgressDialog progressDialog;
    public final Context context;
    public final String message;
    public final FinishCallback callback;

    public FailureAlertTask(ProgressDialog progressDialog, Context context, String message, FinishCallback callback) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The spinner is dismissed before the alert appears so it does not stay above it; a null
        // dialog is skipped.
        if (progressDialog != null) progressDialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail",
                new FinishClickListener(callback));
    }
}
