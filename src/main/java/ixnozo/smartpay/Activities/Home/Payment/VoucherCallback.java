package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import app.payment.callback.VoucherSaveTask;
import app.ui.handlers.ProgressFailAlertRunnable;

/**
 * Result of the e-voucher values request of VoucherActivity. New values are stored and shown;
 * an error is shown in an alert.
 */
public class VoucherCallback implements ApiCallback {
    public final VoucherActivity activity;

    public VoucherCallback(VoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String message) {
        new Handler(Looper.getMainLooper()).post(new ProgressFailAlertRunnable(progressDialog, context, message));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean success, String message, String result) {
        new Handler(Looper.getMainLooper()).post(new VoucherSaveTask(this, progressDialog, context, result));
    }
}
