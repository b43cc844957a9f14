/*
 * Implements LoginCallbacks around the admin user list activity and a context, which is the
 * callback object given to LoginTask; the alert and navigation runnables read its two fields.
 */
package app.ui.handlers;

import android.content.Context;

import app.callbacks.LoginCallbacks;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public class AdminUserCallbackHolder implements LoginCallbacks {
    public final AdminUserListActivity activity;
    public final Context context;

    public AdminUserCallbackHolder(AdminUserListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
