/*
 * Implements FinishCallback with an empty onFinished, so the subscription report screen can pass
 * it where a callback is required but nothing should follow.
 */
package app.report.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;

public class SubscriptionNoOpFinishCallback implements FinishCallback {
    public SubscriptionNoOpFinishCallback(SubscriptionReportActivity subscriptionReportActivity) {
    }

    @Override // app.callbacks.FinishCallback
    public void onFinished() {
    }
}
