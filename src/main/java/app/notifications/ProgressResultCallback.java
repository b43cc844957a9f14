/*
 * Reports the outcome of the single-notification delete request. Both hooks dismiss the progress
 * dialog and show the message: a failure in an alert that does nothing on click, and a success in
 * one whose click returns the deleted result and closes the view.
 */
package app.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;

import ixnozo.smartpay.Notifications.NotificationViewActivity;
import ixnozo.smartpay.Utils.Utils;

public class ProgressResultCallback implements ApiCallback {

    public final NotificationViewActivity activity;

    public ProgressResultCallback(NotificationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Context context, final ProgressDialog dialog, final String message) {
        // Posting to the main looper lets this hook be called from any thread while the dialog and
        // alert are still handled on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Utils.showAlertWithoutTitleDialog(context, message, "fail", NoOpClickListener.INSTANCE);
            }
        });
    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog dialog, final Boolean success, final String message, final String response) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Passing this callback gives DeleteConfirmListener access to the activity it has
                // to finish.
                Utils.showAlertWithoutTitleDialog(context, message, "success", new DeleteConfirmListener(ProgressResultCallback.this));
            }
        });
    }
}
