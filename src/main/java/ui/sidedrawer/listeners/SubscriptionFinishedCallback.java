/*
 * A completion callback for the subscription screen that does nothing when finished; the activity
 * passed to the constructor is not kept.
 */
package ui.sidedrawer.listeners;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;

public class SubscriptionFinishedCallback implements FinishCallback {
    public SubscriptionFinishedCallback(SubscriptionActivity subscriptionActivity) {
    }

    @Override
    public void onFinished() {

    }
}
