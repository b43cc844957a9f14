/*
 * Click listener that sends the notification list screen back through onBackPressed, the same path
 * the system back key takes.
 */
package app.notifications;

import android.view.View;

import ixnozo.smartpay.Notifications.NotificationListActivity;

public final class BackClickListener implements View.OnClickListener {
    public final NotificationListActivity activity;

    public BackClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
