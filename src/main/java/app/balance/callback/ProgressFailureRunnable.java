/*
 * Reports a failed request: it closes the progress dialog, then shows the message in an untitled
 * alert tagged "fail", whose shared listener only closes it.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ProgressFailureRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public ProgressFailureRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        // Dismissed before the alert opens, so the two never show together.
        dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", ProgressFailureDismissListener.INSTANCE);
    }
}
