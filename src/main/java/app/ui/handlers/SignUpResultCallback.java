package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;
import app.callbacks.ApiCallback;

/**
 * Routes sign-up API results to the confirm screen. On success it forwards the NIC given at
 * construction, not the server's message.
 */
public class SignUpResultCallback implements ApiCallback {
    public final SignUpConfirmActivity activity;
    public final String nic;

    public SignUpResultCallback(SignUpConfirmActivity activity, String nic) {
        this.activity = activity;
        this.nic = nic;
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String message) {
        // Here the spinner is closed on the calling thread. On success, the posted runnable closes
        // it instead.
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).post(new SignUpErrorRunnable(this, context, message));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog dialog, Boolean success, String message, String merchantUserList) {
        // This passes the NIC rather than the server message parameter. The success flag and
        // merchant list are not used.
        new Handler(Looper.getMainLooper()).post(new SignUpCompleteRunnable(this, dialog, nic));
    }
}
