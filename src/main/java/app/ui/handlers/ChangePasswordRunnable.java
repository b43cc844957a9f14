/*
 * Closes the progress dialog and opens ChangePasswordActivity with extras that mark the previous
 * screen as "Subscription" and the current one as "mCash PIN".
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Utils.Utils;

public class ChangePasswordRunnable implements Runnable {
    public final AdminUserCallbackHolder presenter;
    public final ProgressDialog progressDialog;

    public ChangePasswordRunnable(AdminUserCallbackHolder presenter, ProgressDialog progressDialog) {
        this.presenter = presenter;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // The dialog is dismissed first, so it is closed before the new screen is launched.
        progressDialog.dismiss();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("previous_activity", "Subscription");
        extras.put("current_activity", "mCash PIN");
        // Navigation starts from the holder's context field, not from its activity.
        Utils.navigateToAnotherActivityWithExtras(presenter.context, (ChangePasswordActivity.class), extras);
    }
}
