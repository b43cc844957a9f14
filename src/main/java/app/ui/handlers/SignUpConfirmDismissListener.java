/*
 * Shared dialog listener that reads SignUpConfirmActivity.ZERO_VALUE into a local, then dismisses
 * the dialog, whichever button was pressed.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;

public final class SignUpConfirmDismissListener implements DialogInterface.OnClickListener {

    public static final SignUpConfirmDismissListener INSTANCE = new SignUpConfirmDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = SignUpConfirmActivity.ZERO_VALUE;
        dialog.dismiss();
    }
}
