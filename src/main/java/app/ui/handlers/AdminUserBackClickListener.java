/*
 * Click handler on the admin user list that sends any click to the activity's onBackPressed, so it
 * acts like the system back action.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public final class AdminUserBackClickListener implements View.OnClickListener {

    public final AdminUserListActivity activity;

    public AdminUserBackClickListener(AdminUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
