package app.report.callbacks;

import app.core.listeners.PrintResultCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

/**
 * Status callback that ignores both success and error. The activity argument is not stored.
 */
public class NoopReportCallback implements PrintResultCallback {
    public NoopReportCallback(ReportActivity activity) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(String message) {
    }
}
