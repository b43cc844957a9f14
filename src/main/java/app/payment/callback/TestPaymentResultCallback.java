/*
 * ApiCallback for TestPaymentConfirmActivity that moves both the error and the success outcome
 * onto the main thread as posted tasks.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.Home.Payment.TestPaymentConfirmActivity;

/**
 * Callback for TestPaymentConfirmActivity payment results.
 * Acts as ApiCallback and dispatches results via Handler to UI thread.
 */
public class TestPaymentResultCallback implements ApiCallback {
    public final TestPaymentConfirmActivity activity;

    public TestPaymentResultCallback(TestPaymentConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String error) {
        // A Handler on the main looper runs the alert task on the UI thread even when the API
        // reports from a background thread.
        new Handler(Looper.getMainLooper()).post(new ConnectionAbortAlertTask(this, progressDialog, error, context));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean paymentSuccessful, String paymentDescription, String responseData) {
        // paymentDescription and context are not passed on; only responseData and the success flag
        // reach TestPaymentResponseTask.
        new Handler(Looper.getMainLooper()).post(new TestPaymentResponseTask(this, progressDialog, responseData, paymentSuccessful));
    }
}
