/*
 * Posted by ChangePasswordResultCallback.onError to run on the main thread. It dismisses the
 * progress dialog and shows the error message in an untitled "fail" alert whose button is an
 * ErrorDismissListener built from the same callback.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ErrorAlertRunnable
implements Runnable {
    public final ChangePasswordResultCallback handler;
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        ChangePasswordResultCallback changePasswordResultCallback = this.handler;
        ProgressDialog progressDialog = this.dialog;
        Context context = this.context;
        String string = this.message;
        // The progress dialog is closed before the alert appears, so the alert is not shown on top
        // of a still-running spinner.
        progressDialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, string, "fail", new ErrorDismissListener(changePasswordResultCallback));
    }

    public ErrorAlertRunnable(ChangePasswordResultCallback changePasswordResultCallback, ProgressDialog progressDialog, Context context, String string) {
        this.handler = changePasswordResultCallback;
        this.dialog = progressDialog;
        this.context = context;
        this.message = string;
    }
}
