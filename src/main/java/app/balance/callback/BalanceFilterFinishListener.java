/*
 * Ends the balance filter screen when a finish callback fires, handing the screen's own launching
 * intent back as its result.
 */
package app.balance.callback;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;

/**
 * Sets the result and finishes the balance filter screen.
 */
public final class BalanceFilterFinishListener implements FinishCallback {
    public final BalanceFilterActivity activity;

    public BalanceFilterFinishListener(BalanceFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // Result code 1 goes back together with the activity's current intent, so extras put on
        // that intent reach the caller.
        activity.setResult(1, activity.getIntent());
        activity.finish();
    }
}
