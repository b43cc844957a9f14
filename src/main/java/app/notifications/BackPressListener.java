/*
 * Click listener that sends the notification view screen back through onBackPressed, the same path
 * the system back key takes.
 */
package app.notifications;

import android.view.View;

import ixnozo.smartpay.Notifications.NotificationViewActivity;

public final class BackPressListener implements View.OnClickListener {
    public final NotificationViewActivity activity;

    public BackPressListener(NotificationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
