/*
 * Click listener for the notification view's home button. It passes the activity and HomeActivity
 * to Utils.navigateWithoutHistory.
 */
package app.notifications;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Notifications.NotificationViewActivity;
import ixnozo.smartpay.Utils.Utils;

public final class HomeNavigationListener implements View.OnClickListener {
    public final NotificationViewActivity activity;

    public HomeNavigationListener(NotificationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Utils.navigateWithoutHistory(activity, HomeActivity.class);
    }
}
