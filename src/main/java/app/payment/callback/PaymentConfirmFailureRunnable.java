/*
 * The main-thread half of PaymentConfirmCallback.onError. It re-enables the confirm screen's
 * bottom button and shows an alert, replacing any message containing "connection abort" with the
 * checkreport text. Unlike PaymentConfirmErrorRunnable it takes no progress dialog, because the
 * callback closes that dialog before posting.
 */
package app.payment.callback;

import android.content.Context;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PaymentConfirmFailureRunnable implements Runnable {
    public final PaymentConfirmCallback callback;
    public final String message;
    public final Context context;

    public PaymentConfirmFailureRunnable(PaymentConfirmCallback callback, String message, Context context) {
        this.callback = callback;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        Utils.enableButton(callback.activity.bottomButtonLayout);
        if (message.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(context, callback.activity.getString(R.string.checkreport), "fail", AbortDismissListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", PaymentConfirmErrorDismissListener.INSTANCE);
        }
    }
}
