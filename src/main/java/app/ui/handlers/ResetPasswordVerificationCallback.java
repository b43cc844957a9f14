/*
 * Receives the server's answer to a submitted verification code. Both outcomes are posted to the
 * main looper as runnables: ExpiredCodeRunnable gets the error text, and
 * ChangePasswordNavigationRunnable gets the extras map passed in when this callback was built.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;

/**
 * Callback after verification code is submitted during password reset.
 */
public class ResetPasswordVerificationCallback implements ApiCallback {

    public final ResetPasswordVerificationCode activity;
    public final HashMap params;

    public ResetPasswordVerificationCallback(ResetPasswordVerificationCode activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String error) {
        new Handler(Looper.getMainLooper()).post(new ExpiredCodeRunnable(this, progressDialog, error, context));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean unused, String result, String data) {
        // The result and data of the response are ignored, so navigation uses only the params
        // passed to the constructor.
        new Handler(Looper.getMainLooper()).post(new ChangePasswordNavigationRunnable(this, progressDialog, params));
    }
}
