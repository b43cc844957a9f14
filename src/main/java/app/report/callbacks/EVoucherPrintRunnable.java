package app.report.callbacks;

import android.content.Context;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

/**
 * Reloads saved e-voucher reports twice: first by report name, then by report date.
 */
public class EVoucherPrintRunnable implements Runnable {

    public final EVoucherReportActivity activity;
    public final Context context;
    public final String reportName;
    public final String reportDate;

    public EVoucherPrintRunnable(EVoucherReportActivity activity, Context context, String reportName, String reportDate) {
        this.activity = activity;
        this.context = context;
        this.reportName = reportName;
        this.reportDate = reportDate;
    }

    @Override
    public void run() {
        // Runs before the date-based load; keep this order.
        EVoucherReportActivity.loadSavedReports(activity, context, reportName);
        activity.loadSavedEvoucherReports(reportDate);
    }
}
