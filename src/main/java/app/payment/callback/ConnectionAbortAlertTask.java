/*
 * Runnable that ends a test payment's wait by dismissing the progress dialog and re-enabling the
 * owner activity's bottom button layout. It then shows a fail alert: a message containing
 * "connection abort" is replaced by the checkreport string, and any other message is shown as is.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Dismisses the progress dialog and shows the payment error alert
 */
public final class ConnectionAbortAlertTask implements Runnable {
    public final TestPaymentResultCallback owner;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public ConnectionAbortAlertTask(TestPaymentResultCallback owner, ProgressDialog dialog, String message, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        TestPaymentResultCallback activity = owner;
        ProgressDialog progress = dialog;
        String error = message;
        Context ctx = context;

        // The progress dialog is dereferenced unconditionally, so it must be non-null.
        progress.dismiss();
        Utils.enableButton(activity.activity.bottomButtonLayout);
        // Case-sensitive substring test: "Software caused connection abort" takes this branch,
        // while "Connection abort" falls through to the raw message. A null message throws here.
        if (error.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(ctx,
                    activity.activity.getString(R.string.checkreport),
                    "fail", ConfirmDialogListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(ctx, error, "fail", OkDialogListener.INSTANCE);
        }
    }
}
