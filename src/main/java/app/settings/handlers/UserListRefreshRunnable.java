/*
 * Main-thread task that closes the progress dialog and then passes the context and the string it
 * was built with to the owning UserListActivity's populateUsers.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;

public final class UserListRefreshRunnable
implements Runnable {
    public final UserListActivity owner;
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        UserListActivity fetchUsersCallback = this.owner;
        ProgressDialog progressDialog = this.dialog;
        Context context = this.context;
        String string = this.message;
        // Closing the spinner first means it is gone even if populateUsers throws on the given
        // string.
        progressDialog.dismiss();
        UserListActivity userListActivity = fetchUsersCallback;
        int n2 = UserListActivity.refreshIndex;
        userListActivity.populateUsers(context, string);
    }

    public UserListRefreshRunnable(UserListActivity fetchUsersCallback, ProgressDialog progressDialog, Context context, String string) {
        this.owner = fetchUsersCallback;
        this.dialog = progressDialog;
        this.context = context;
        this.message = string;
    }
}
