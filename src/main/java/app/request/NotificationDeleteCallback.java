package app.request;

import android.content.Context;

import app.callbacks.ResponseCallback;

/**
 * Reports each delete request back to its NotificationDeleter. Only onError marks the batch as
 * failed, while onSuccess counts the request without touching that flag.
 */
public class NotificationDeleteCallback implements ResponseCallback {

    public final NotificationDeleter deleter;

    public NotificationDeleteCallback(NotificationDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    public void onSuccess(Context context, boolean isSuccessful, String code, String response) {
        NotificationDeleter.onDeleteFinished( this.deleter );
    }

    @Override
    public void onError(Context context, String response) {
        this.deleter.failed = true;
        NotificationDeleter.onDeleteFinished( this.deleter );
    }
}
