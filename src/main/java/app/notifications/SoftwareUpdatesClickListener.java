/*
 * Click handler used from NotificationViewActivity. On any click it opens SoftwareUpdatesActivity
 * through Utils.
 */
package app.notifications;

import android.view.View;

import java.util.HashMap;

import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;
import ixnozo.smartpay.Notifications.NotificationViewActivity;
import ixnozo.smartpay.Utils.Utils;

public class SoftwareUpdatesClickListener implements View.OnClickListener {

    public final NotificationViewActivity activity;

    public SoftwareUpdatesClickListener(NotificationViewActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The extra current_activity is set to "Software Updates" for the target screen. The
        // clicked view itself is not read.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("current_activity", "Software Updates");
        Utils.navigateToAnotherActivityWithExtras(activity, SoftwareUpdatesActivity.class, extras);
    }
}
