/*
 * Dialog button handler for the password-change error alert; a click just dismisses the alert and
 * leaves the change-password screen open.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public class ErrorDismissListener
implements DialogInterface.OnClickListener {
    public ErrorDismissListener(ChangePasswordResultCallback changePasswordResultCallback) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n2) {
        dialogInterface.dismiss();
    }
}
