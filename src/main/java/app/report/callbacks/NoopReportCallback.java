package app.report.callbacks;

import app.net.callbacks.StatusCallbacks;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

/**
 * Status callback that ignores both dismiss and error. The activity argument is not stored.
 */
public class NoopReportCallback implements StatusCallbacks {
    public NoopReportCallback(ReportActivity activity) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onError(String message) {
    }
}
