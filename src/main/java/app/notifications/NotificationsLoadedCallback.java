/*
 * Passes a fixed list of notifications to a NotificationListCallback when a preceding step
 * finishes. onFinished hands the list given at construction to onLoaded unchanged.
 */
package app.notifications;

import java.util.List;

import app.callbacks.FinishCallback;
import app.callbacks.NotificationListCallback;
import ixnozo.smartpay.Notifications.NotificationListActivity;

public class NotificationsLoadedCallback implements FinishCallback {

    public final List notifications;
    public final NotificationListCallback callback;

    public NotificationsLoadedCallback(NotificationListActivity activity, NotificationListCallback callback, List list) {
        this.callback = callback;
        this.notifications = list;
    }

    @Override
    public void onFinished() {
        callback.onLoaded(notifications);
    }
}
