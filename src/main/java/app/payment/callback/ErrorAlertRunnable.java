/*
 * Ends a failed payment attempt on PayActivity. It closes the progress dialog and re-enables the
 * pay button, then picks one of two alerts, both shown with the "fail" type.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Closes the progress dialog, re-enables the pay button and shows the payment error. */
public final class ErrorAlertRunnable implements Runnable {
    public final PayActivity callback;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public ErrorAlertRunnable(PayActivity callback, ProgressDialog dialog, String message, Context context) {
        this.callback = callback;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.enableButton(callback.payButtonLayout);
        String errorMessage = message;
        // The test is case-sensitive; a message containing "connection abort" is replaced by the
        // R.string.checkreport text, and any other message is shown as is. A null message throws
        // here.
        if (errorMessage.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(context, callback.getString(R.string.checkreport), "fail", PayAbortDismissListener.instance);
        } else {
            Utils.showAlertWithoutTitleDialog(context, errorMessage, "fail", GenericDismissListener.INSTANCE);
        }
    }
}
