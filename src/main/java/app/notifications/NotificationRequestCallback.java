/*
 * Moves the result of the notification request onto the main thread. An error posts a
 * ShowFailAlertTask with the dialog, context and response text. Success posts a
 * ParseNotificationsTask that also receives this callback.
 */
package app.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Notifications.NotificationListActivity;

public class NotificationRequestCallback implements ApiCallback {
    public final NotificationListActivity activity;

    public NotificationRequestCallback(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String response) {
        new Handler(Looper.getMainLooper()).post(new ShowFailAlertTask(progressDialog, context, response));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean isWalletApi, String data, String response) {
        new Handler(Looper.getMainLooper()).post(new ParseNotificationsTask(this, progressDialog, context, response));
    }
}
