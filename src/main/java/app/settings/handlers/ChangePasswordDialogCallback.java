/*
 * Result handler for a change-password API call that posts each outcome to the main looper, so the
 * UI work runs on the main thread whichever thread reports the result. An error goes to
 * ExpiredCodeRunnable with the server message. A success goes to SignUpStatusRunnable with the
 * extras map given at construction, which becomes the next screen's extras.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;

public class ChangePasswordDialogCallback
implements ApiCallback {
    public final ChangePasswordActivity activity;
    public final HashMap extras;

    public ChangePasswordDialogCallback(ChangePasswordActivity changePasswordActivity, HashMap hashMap) {
        this.activity = changePasswordActivity;
        this.extras = hashMap;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String string) {
        new Handler(Looper.getMainLooper()).post(new ExpiredCodeRunnable(this, progressDialog, string, context));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean bl, String string, String string2) {
        new Handler(Looper.getMainLooper()).post(new SignUpStatusRunnable(this, progressDialog, context, this.extras));
    }
}
