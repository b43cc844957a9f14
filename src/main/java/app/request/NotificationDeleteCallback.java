package app.request;

import android.content.Context;

import app.interfaces.ResponseCallback;

/**
 * Reports each delete request back to its NotificationDeleter. Only onDone marks the batch as
 * succeeded, while onResponse counts the request without touching that flag.
 */
public class NotificationDeleteCallback implements ResponseCallback {

    public final NotificationDeleter deleter;

    public NotificationDeleteCallback(NotificationDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    public void onResponse(Context context, boolean isSuccessful, String code, String response) {
        NotificationDeleter.onDeleteFinished( this.deleter );
    }

    @Override
    public void onDone(Context context, String response) {
        this.deleter.succeeded = true;
        NotificationDeleter.onDeleteFinished( this.deleter );
    }
}
