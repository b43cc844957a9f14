package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * An mCash user with no stored mCash PIN saves one before sign-in can go on, as
 * ChangePasswordRunnable does on the merchant selection path.
 */
public final class PinRequiredRunnable implements Runnable {
    public final ResultCallbackHandler handler;
    public final ProgressDialog dialog;

    public PinRequiredRunnable(ResultCallbackHandler handler, ProgressDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        handler.owner.submitButton.setEnabled(true);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("previous_activity", "Subscription");
        extras.put("current_activity", "mCash PIN");
        Utils.navigateToAnotherActivityWithExtras(handler.context, ChangePasswordActivity.class, extras);
    }
}
