/*
 * Deletes a list of notifications on the server by posting an empty JSON object to
 * deleteNotification followed by each id. The constructor shows a non-cancelable waiting dialog.
 * Each answer goes through onDeleteFinished, which counts answers atomically, while any onError
 * sets the shared failed flag. The callback receives only the aggregate outcome, not which items
 * failed. An empty list sends no request, so onDeleteFinished is never reached.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.callbacks.NotificationCallback;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.R;

public class NotificationDeleter extends AsyncTask {

    public Context context;
    public NotificationCallback callback;
    public List<Notification> notifications;
    public AtomicInteger completedCount = new AtomicInteger(0);
    public Integer completed = 0;
    /**
     * Set only by onError and never reset, so a single failure decides the outcome for the whole
     * batch.
     */
    public boolean failed = false;

    public ProgressDialog progressDialog;

    public NotificationDeleter(Context context, List<Notification> notifications, NotificationCallback callback) {
        this.context = context;
        this.notifications = notifications;
        this.callback = callback;

        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable( false );
        this.progressDialog.setMessage( this.context.getResources().getString( R.string.waiting ) );
        this.progressDialog.show();
    }

    /**
     * Called once per answered request. When the count reaches the list size, the dialog closes
     * and the callback runs once: onAnyFailed if any request reached onError, otherwise onAllSucceeded.
     */
    public static void onDeleteFinished(NotificationDeleter deleter) {
        deleter.completed = deleter.completedCount.incrementAndGet();

        // The list size is read on every answer, so the list must keep its size while requests are
        // pending. With three notifications, the third answer triggers this step.
        if (deleter.completed == deleter.notifications.size() ) {
            deleter.progressDialog.dismiss();

            if (deleter.failed) {
                deleter.callback.onAnyFailed(deleter.context, null);
            } else {
                deleter.callback.onAllSucceeded(deleter.context, null);
            }

        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        for (Notification notification : notifications) {
            // Delete each notification on the server
            MerchantApiClient.loadConfig( context ).post(context, "{}",
                    new NotificationDeleteCallback( this ),
                    MerchantApiClient.smartPayUrl + "deleteNotification/" + notification.getNotificationId());
        }
        return null;
    }
}
