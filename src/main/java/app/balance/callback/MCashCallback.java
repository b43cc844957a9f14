package app.balance.callback;

import android.content.Context;

import app.callbacks.ActionCallback;
import ixnozo.smartpay.Activities.SideDrawer.MCashActivity;

/**
 * Listener for the PIN reset dialog. onCancel and onConfirm take no action, and the activity
 * argument is not kept.
 */
public class MCashCallback implements ActionCallback {
    public MCashCallback(final MCashActivity activity) {
    }

    @Override
    public void onCancel(Context context) {
    }

    @Override
    public void onConfirm(Context context) {
    }
}
