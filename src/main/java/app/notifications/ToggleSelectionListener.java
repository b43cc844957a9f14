package app.notifications;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;

/**
 * Switches the list screen in or out of selection mode from the menu. It flips selectionMode,
 * copies the new mode to the adapter's hasSelection, clears every selected flag and rebuilds
 * allNotifications. It then refreshes the list and closes the popup.
 */
public final class ToggleSelectionListener implements View.OnClickListener {
    public final NotificationListActivity activity;
    public final PopupWindow popup;

    public ToggleSelectionListener(NotificationListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Notification> notifications = new ArrayList<>();
        if (activity.selectionMode) {
            activity.selectionMode = false;
        } else {
            activity.selectionMode = true;
        }
        activity.listAdapter.hasSelection = activity.selectionMode;
        // Both entering and leaving the mode clear all selections, so each selection starts empty;
        // the new ArrayList holds the same Notification objects.
        for (Notification notification : activity.allNotifications) {
            notification.setSelected(false);
            notifications.add(notification);
        }
        activity.allNotifications = notifications;
        activity.listAdapter.notifyDataSetChanged();
        popup.dismiss();
    }
}
