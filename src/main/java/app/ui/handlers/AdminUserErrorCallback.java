/*
 * Receives an API call's outcome for the admin user list and hands it to the main thread. Errors
 * go to ProgressDismissAlertRunnable; successes go to AdminUserSuccessRunnable with this callback
 * and the returned object string.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public class AdminUserErrorCallback implements ApiCallback {
    public final AdminUserListActivity activity;

    public AdminUserErrorCallback(AdminUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Context context, final ProgressDialog progressDialog, final String errorMessage) {
        // Posting through a Handler on the main Looper moves the dialog work onto the UI thread,
        // whichever thread invoked this callback.
        new Handler(Looper.getMainLooper()).post(new ProgressDismissAlertRunnable(progressDialog, context, errorMessage));
    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog progressDialog, Boolean result, String strResult, final String objectString) {
        // result and strResult are dropped; only objectString is passed on.
        new Handler(Looper.getMainLooper()).post(new AdminUserSuccessRunnable(this, progressDialog, context, objectString));
    }
}
