package app.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.NotificationCallback;
import app.callbacks.NotificationListCallback;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Receives the result of a delete request. notifications holds exactly the items that were sent
 * for deletion.
 */
public class DeleteCallback implements NotificationCallback {
    public final NotificationListActivity activity;
    public final List notifications;

    public DeleteCallback(NotificationListActivity activity, List notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    /**
     * When a request failed the screen finishes and restarts with its own intent, so the list is
     * rebuilt from the server.
     */
    @Override
    public void onAnyFailed(Context context, String message) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    @Override
    public void onAllSucceeded(Context context, String message) {
        // After success the update is posted to the main looper because it changes the adapter.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Notification> allNotifications = activity.allNotifications;
                NotificationListCallback listCallback = new NotificationListCallback() {
                    @Override
                    public void onLoaded(List<Notification> notifications) {
                        activity.allNotifications = notifications;
                        activity.listAdapter.notifications.clear();
                        activity.listAdapter.notifications.addAll(notifications);
                        activity.listAdapter.notifyDataSetChanged();
                    }
                };
                // Keep only the notifications that were not deleted and count the unread ones
                ArrayList<Notification> remaining = new ArrayList<>();
                int unreadCount = 0;
                // Example: with 5 items, 2 of them sent and 1 of the other 3 unread, remaining
                // holds 3 items and the saved count is "1".
                for (Notification notification : allNotifications) {
                    if (!activity.containsNotification(notification, notifications)) {
                        if (!notification.isRead()) {
                            unreadCount++;
                        }
                        remaining.add(notification);
                    }
                }
                // The count is stored as a string. listCallback and remaining go to
                // MarkReadFinishCallback for the next step.
                Utils.saveObjectInSharedPref(activity, "notifications_count", String.valueOf(unreadCount),
                        new MarkReadFinishCallback(activity, listCallback, remaining));
            }
        });
    }
}
