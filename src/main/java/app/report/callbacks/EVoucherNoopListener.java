/*
 * Finish callback that keeps nothing from the activity it is given and does nothing when finished.
 */
package app.report.callbacks;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

public class EVoucherNoopListener implements app.callbacks.FinishCallback {
    public EVoucherNoopListener(EVoucherReportActivity activity) {
    }

    @Override
    public void onFinished() {
    }
}
