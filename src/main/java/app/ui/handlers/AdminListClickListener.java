/*
 * Shared, stateless dialog button listener. A click only copies
 * AdminUserListActivity.NO_REQUEST_CODE into a local and never calls dismiss on the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public final class AdminListClickListener implements DialogInterface.OnClickListener {

    public static final AdminListClickListener INSTANCE = new AdminListClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = AdminUserListActivity.NO_REQUEST_CODE;
    }
}
