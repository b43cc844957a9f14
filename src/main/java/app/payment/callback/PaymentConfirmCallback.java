/*
 * Receives the outcome of a payment confirm request and moves its handling onto the main thread,
 * where the screen's views may be touched. A response goes to DepositResultRunnable with the
 * deposit request and the status. An error goes to PaymentConfirmFailureRunnable with the message.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.Entities.NSBBankDepositRequest;

/**
 * Receives the result of the payment confirm request and handles it on the main thread.
 */
public class PaymentConfirmCallback implements ApiCallback {
    public final PaymentConfirmActivity activity;
    public final NSBBankDepositRequest request;

    public PaymentConfirmCallback(PaymentConfirmActivity activity, NSBBankDepositRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(Context context, ProgressDialog dialog, Boolean status, String type, String responseString) {
        // The progress dialog is not closed here; it is passed on to the posted task.
        new Handler(Looper.getMainLooper()).post(new DepositResultRunnable(this, dialog, request, responseString, status));
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String message) {
        // Dismissed on the calling thread before posting, so the failure task needs no dialog.
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).post(new PaymentConfirmFailureRunnable(this, message, context));
    }
}
