/*
 * Handles taps on notification rows. In selection mode a tap toggles the row's selected flag and
 * rebuilds allNotifications. Outside that mode, tapping an unread notification first sends an
 * update_notification_status request marking it read, with NotificationReadCallback given the
 * notification and its position. Tapping a read notification opens its view at once.
 */
package app.notifications;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ItemClickListener;
import app.request.RequestTask;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.UpdateNotification;
import ixnozo.smartpay.Notifications.NotificationListActivity;

public final class NotificationItemClickListener implements ItemClickListener {
    public final NotificationListActivity activity;

    public NotificationItemClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View v, int position) {
        // position indexes activity.notifications, while the rebuild below walks allNotifications
        // and matches entries by notification id.
        Notification notification = this.activity.notifications.get(position);
        List<Notification> notifications = new ArrayList<>();

        if (this.activity.selectionMode) {
            if (notification.isSelected()) {
                notification.setSelected(false);
            }else{
                notification.setSelected(true);
            }

            for (Notification next : this.activity.allNotifications) {
                if (next.getNotificationId().equals(notification.getNotificationId())) {
                    // The tapped object replaces any entry with the same id, so the new list
                    // carries its updated flag even where that entry was a different object.
                    notifications.add(notification);
                } else {
                    notifications.add(next);
                }
            }

            this.activity.allNotifications = notifications;
            activity.listAdapter.notifyDataSetChanged();
        } else if (!notification.isRead()) {
            // Only the id and the read flag are set, and the result is sent as JSON through the
            // activity's jsonConverter.
            UpdateNotification notificationUpdate = new UpdateNotification();
            notificationUpdate.setNotificationId(notification.getNotificationId());
            notificationUpdate.setRead(true);

            RequestTask task = new RequestTask(activity,
                    "update_notification_status",
                    activity.jsonConverter.toJson(notificationUpdate),
                    new NotificationReadCallback(activity, notification, position));
            task.execute(new String[0]);
        } else {
            this.activity.openNotificationView(notification);
        }
    }
}
