/*
 * Restores the payment confirm screen after a failed request. It closes the progress dialog,
 * re-enables the bottom button so the user can try again, and shows an alert. A message containing
 * "connection abort" is replaced by the checkreport text; any other message is shown as it is.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles a failed payment confirmation: re-enables the button and shows the error.
 */
public final class PaymentConfirmErrorRunnable implements Runnable {
    public final PaymentConfirmActivity handler;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public PaymentConfirmErrorRunnable(PaymentConfirmActivity handler, ProgressDialog dialog, String message, Context context) {
        this.handler = handler;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.enableButton(handler.bottomButtonLayout);
        // A plain substring match that is case-sensitive: e.g. "Software caused connection abort"
        // matches, but "Connection Abort" does not. A null message would throw here.
        if (message.contains("connection abort"))
            Utils.showAlertWithoutTitleDialog(context, handler.getString(R.string.checkreport), "fail", CancelDialogListener.INSTANCE);
        else
            Utils.showAlertWithoutTitleDialog(context, message, "fail", CloseDialogListener.INSTANCE);
    }
}
