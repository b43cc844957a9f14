/*
 * Implements FinishCallback with an empty onFinished, so the commissions history screen can pass
 * it where a callback is required but nothing should follow.
 */
package app.report.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;

public class CommissionsHistoryNoOpCallback implements FinishCallback {
    public CommissionsHistoryNoOpCallback(CommissionsHistoryActivity commissionsHistoryActivity) {
    }

    @Override // app.callbacks.FinishCallback
    public void onFinished() {
    }
}
