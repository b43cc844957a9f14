/*
 * Reports the outcome of a voucher purchase request to VoucherPurchaseActivity. Both paths start
 * the activity's timer with its progress dialog and differ only in the message and in the canRetry
 * flag that PurchaseTimeoutRunnable reads later.
 */
package app.payment.callback;

import android.content.Context;

import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Activities.Home.Payment.VoucherPurchaseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles purchase errors and timeouts by starting the timer with the matching message.
 */
public class PurchaseResponseCallback implements ResponseCallback {
    public final VoucherPurchaseActivity activity;

    public PurchaseResponseCallback(VoucherPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, String message) {
        // False blocks PurchaseTimeoutRunnable from opening the response screen after an error.
        activity.canRetry = false;
        String errorMsg = activity.getString(R.string.purchaseevoucherresponseerror);
        Utils.startTimer(context, true, errorMsg, activity.timer, activity.progressDialog);
    }

    @Override
    public void onSuccess(Context context, boolean timerFlag, String network, String timeoutTime) {
        // Despite the method name, the message used is the request-timeout text; none of the
        // timerFlag, network or timeoutTime arguments are read.
        activity.canRetry = true;
        String errorMsg = activity.getString(R.string.purchaseevoucherrequesttimeout);
        Utils.startTimer(context, true, errorMsg, activity.timer, activity.progressDialog);
    }
}
