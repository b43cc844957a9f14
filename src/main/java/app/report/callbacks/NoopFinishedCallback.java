/*
 * FinishCallback whose onFinished does nothing. The ReportActivity passed to the constructor is
 * neither stored nor used.
 */
package app.report.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public class NoopFinishedCallback implements FinishCallback {
    public NoopFinishedCallback(ReportActivity activity) {
    }

    @Override
    public void onFinished() {
    }
}
