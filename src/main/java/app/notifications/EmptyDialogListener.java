/*
 * Dialog listener whose constructor ignores the activity and whose click does nothing;
 * DeleteAllListener uses it for its empty-selection alert.
 */
package app.notifications;

import android.content.DialogInterface;

import ixnozo.smartpay.Notifications.NotificationListActivity;

public class EmptyDialogListener implements DialogInterface.OnClickListener{

    public EmptyDialogListener(NotificationListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
