/*
 * View click handler that takes the user from the given UserListActivity to HomeActivity via
 * Utils.navigateWithoutHistory; the listener keeps the activity only as the navigation origin.
 */
package app.settings.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;
import ixnozo.smartpay.Utils.Utils;

public final class HomeNavigationClickListener
implements View.OnClickListener {
    public final UserListActivity activity;

    @Override
    public final void onClick(View view) {
        UserListActivity activity = this.activity;
        Utils.navigateWithoutHistory(activity, HomeActivity.class);
    }

    public HomeNavigationClickListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }
}
