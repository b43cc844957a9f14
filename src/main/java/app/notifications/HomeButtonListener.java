/*
 * Click listener for the list screen's home button. It passes the activity and HomeActivity to
 * Utils.navigateWithoutHistory.
 */
package app.notifications;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.Utils.Utils;

public final class HomeButtonListener implements View.OnClickListener {
    public final NotificationListActivity activity;

    public HomeButtonListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Utils.navigateWithoutHistory(activity, HomeActivity.class);
    }
}
