/*
 * Dialog listener that closes the admin user list screen: whichever button is pressed, it reaches
 * the activity through the owning DialogHandler's outer reference and calls finish on it.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;

public final class AdminUserDialogFinishListener implements DialogInterface.OnClickListener {
        public final AdminUserListActivity.ItemHandler.DialogHandler owner;

        public AdminUserDialogFinishListener(AdminUserListActivity.ItemHandler.DialogHandler owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            owner.outer.activity.finish();
        }
    }
