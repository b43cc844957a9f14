/*
 * Adapter listener for the merchant user list that only keeps a reference to its UserListActivity;
 * it declares no callback methods itself.
 */
package app.settings.handlers;

import app.ui.adapters.MerchantUserAdapter;

import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;

public final class UserListListener
implements MerchantUserAdapter.MerchantUserItemListener {
    public final UserListActivity activity;

    public UserListListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }
}
