/*
 * Closes the progress dialog and shows the failure text in an untitled alert tagged "fail". The
 * alert's button goes to the shared ExtendDismissListener, which only closes the alert.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

/**
 * Dismisses the progress dialog and shows the error message.
 */
public final class ExtendFailureRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public ExtendFailureRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", ExtendDismissListener.INSTANCE);
    }
}
