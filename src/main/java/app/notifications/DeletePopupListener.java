/*
 * Deletes the viewed notification from its options popup. It closes the popup, then runs a
 * delete_notification RequestTask for that notification's id, with ProgressResultCallback
 * reporting the outcome.
 */
package app.notifications;

import android.view.View;
import android.widget.PopupWindow;

import app.request.RequestTask;

import ixnozo.smartpay.Notifications.NotificationViewActivity;

public final class DeletePopupListener implements View.OnClickListener {
    public final NotificationViewActivity activity;
    public final PopupWindow popup;

    public DeletePopupListener(NotificationViewActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the request starts, so the menu is not left open behind
        // the result alert.
        popup.dismiss();
        new RequestTask(activity, "delete_notification", new ProgressResultCallback(activity),
                activity.notification.getNotificationId()).execute(new String[0]);
    }
}
