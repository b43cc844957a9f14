/*
 * Handles the mark-read option of the list menu. It closes the popup and then sends a
 * NotificationReadTask for the selected notifications, or for every notification when the screen
 * is not in selection mode. A MarkReadCallback holding that same list handles the reply. In
 * selection mode with nothing selected, it shows an alert instead of sending a request.
 */
package app.notifications;

import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import app.request.NotificationReadTask;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class MarkReadListener implements View.OnClickListener {
    public final NotificationListActivity activity;
    public final PopupWindow popup;

    public MarkReadListener(NotificationListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
        if (activity.selectionMode) {
            List<Notification> selected = activity.getSelectedNotifications();
            if (selected.size() > 0) {
                // The same selected list goes to both the task and the callback, so the callback
                // marks as read exactly the notifications that were sent.
                new NotificationReadTask(activity, selected, new MarkReadCallback(activity, selected)).execute(new String[0]);
            } else {
                Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.select_notification), "wain", new EmptyAlertListener(activity));
            }
        } else {
            List<Notification> all = activity.allNotifications;
            new NotificationReadTask(activity, all, new MarkReadCallback(activity, all)).execute(new String[0]);
        }
    }
}
