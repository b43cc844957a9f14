/*
 * Completes a mark-as-read request for the notification list. On success it marks the handled
 * notifications read within the activity's full list, counts what is still unread and saves that
 * count. When the save reports back, MarkReadFinishCallback refills the adapter through the
 * listCallback defined here. On any failure the screen restarts.
 */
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

public class MarkReadCallback implements NotificationCallback {
    public final NotificationListActivity activity;
    /**
     * These are the notifications the request handled; containsNotification tests each entry of
     * the full list against them.
     */
    public final List notifications;

    public MarkReadCallback(NotificationListActivity activity, List notifications) {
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
                        // Both allNotifications and the adapter's list are replaced, so later menu
                        // and selection actions see the new read flags.
                        activity.allNotifications = notifications;
                        activity.listAdapter.notifications.clear();
                        activity.listAdapter.notifications.addAll(notifications);
                        activity.listAdapter.notifyDataSetChanged();
                    }
                };
                // Mark the handled notifications as read and count the remaining unread ones
                ArrayList<Notification> updated = new ArrayList<>();
                int unreadCount = 0;
                for (Notification notification : allNotifications) {
                    if (activity.containsNotification(notification, notifications)) {
                        // The flag is set on the shared Notification object itself, so it changes
                        // at once, before the adapter is refreshed.
                        notification.setRead(true);
                    } else if (!notification.isRead()) {
                        unreadCount++;
                    }
                    // Every entry is kept in its order, and only read flags and the count change.
                    // Example: A unread, B unread and C read, with A handled, gives A read, a
                    // count of 1 and the list A, B, C.
                    updated.add(notification);
                }
                // The count is stored as a string under notifications_count, and the list refresh
                // runs only from this save's finish callback.
                Utils.saveObjectInSharedPref(activity, "notifications_count", String.valueOf(unreadCount),
                        new MarkReadFinishCallback(activity, listCallback, updated));
            }
        });
    }
}
