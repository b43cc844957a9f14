/*
 * Closes the progress dialog and opens ChangePasswordActivity with a prepared map of extras. The
 * activity held by the ResetPasswordVerificationCallback owner serves as the launch context.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ChangePasswordNavigationRunnable implements Runnable {
    public final ResetPasswordVerificationCallback owner;
    public final ProgressDialog dialog;
    public final HashMap extras;

    public ChangePasswordNavigationRunnable(ResetPasswordVerificationCallback owner, ProgressDialog dialog, HashMap extras) {
        this.owner = owner;
        this.dialog = dialog;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The dialog is dismissed before navigation, so it is closed by the time the next screen
        // starts.
        dialog.dismiss();
        Utils.navigateToAnotherActivityWithExtras(owner.activity, ChangePasswordActivity.class, extras);
    }
}
