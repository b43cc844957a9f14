/*
 * Handles the API reply for an action on one admin user row, identified by list and position, by
 * posting UI work to the main thread. An error shows a password-reset failure alert; a success
 * runs ResetPasswordNavigationRunnable with this row's list and position.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public class AdminUserListCallback implements ApiCallback {
    public final AdminUserListActivity activity;
    public final List list;
    public final int position;

    public AdminUserListCallback(AdminUserListActivity activity, List list, int position) {
        this.activity = activity;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onError(final Context context, final ProgressDialog progressDialog, final String errorMessage) {
        new Handler(Looper.getMainLooper()).post(new PasswordResetFailAlertRunnable(progressDialog, context, errorMessage));
    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog progressDialog, Boolean result, String strResult, final String objectString) {
        // result, strResult and objectString are not forwarded; only the stored list and position
        // identify the row.
        new Handler(Looper.getMainLooper()).post(new ResetPasswordNavigationRunnable(this, progressDialog, list, position, context));
    }
}
