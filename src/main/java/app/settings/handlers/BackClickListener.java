/*
 * View click handler that forwards a click to the given UserListActivity's onBackPressed, so the
 * clicked view behaves like the system Back key.
 */
package app.settings.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;

public final class BackClickListener
implements View.OnClickListener {
    public final UserListActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }
}
