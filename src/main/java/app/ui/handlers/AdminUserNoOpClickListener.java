/*
 * Shared stateless dialog listener whose click only reads NO_REQUEST_CODE into a local, so a press
 * starts no app action of its own.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public final class AdminUserNoOpClickListener implements DialogInterface.OnClickListener {
        public static final AdminUserNoOpClickListener instance = new AdminUserNoOpClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int noop = AdminUserListActivity.NO_REQUEST_CODE;
        }
    }
