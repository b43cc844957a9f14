/*
 * Implements AdminUsersAdapter's item-click listener interface around the admin user list activity
 * and a context, both fixed at construction in final fields.
 */
package app.ui.handlers;

import android.content.Context;

import app.ui.adapters.AdminUsersAdapter;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public final class AdminUserContextCallback implements AdminUsersAdapter.AdminUserItemClickListener {
    public final AdminUserListActivity activity;
    public final Context context;

    public AdminUserContextCallback(AdminUserListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
