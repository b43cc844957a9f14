/*
 * Last step after the unread count is saved: onFinished passes the stored list to the listener's
 * onLoaded, which refreshes the list screen.
 */
package app.notifications;

import java.util.List;

import app.callbacks.FinishCallback;
import app.callbacks.NotificationListCallback;

import ixnozo.smartpay.Notifications.NotificationListActivity;

public class MarkReadFinishCallback implements FinishCallback {
    public final NotificationListCallback
            listener;
    public final List notifications;

    public MarkReadFinishCallback(NotificationListActivity activity, NotificationListCallback listener, final List notifications) {
        this.listener = listener;
        this.notifications = notifications;
    }

    @Override
    public void onFinished() {
        this.listener.onLoaded(notifications);
    }
}
