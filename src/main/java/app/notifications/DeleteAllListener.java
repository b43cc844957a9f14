/*
 * Handles the delete option of the list menu. It closes the popup and then sends a
 * NotificationDeleter request for the selected notifications, or for every notification when the
 * screen is not in selection mode. A DeleteCallback holding that same list handles the reply. In
 * selection mode with nothing selected, it shows an alert instead of sending a request.
 */
package app.notifications;

import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import app.request.NotificationDeleter;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class DeleteAllListener implements View.OnClickListener {
    public final NotificationListActivity activity;
    public final PopupWindow popup;

    public DeleteAllListener(NotificationListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View it) {
        popup.dismiss();
        if (activity.selectionMode) {
            List<Notification> selected = activity.getSelectedNotifications();
            if (selected.size() > 0) {
                new NotificationDeleter(activity, selected, new DeleteCallback(activity, selected)).execute(new String[0]);
            } else {
                // The alert's listener does nothing on click; it only tells the user to pick
                // notifications first.
                Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.select_notification), "wain", new EmptyDialogListener(activity));
            }
        } else {
            List<Notification> all = activity.allNotifications;
            new NotificationDeleter(activity, all, new DeleteCallback(activity, all)).execute(new String[0]);
        }
    }
}
