/*
 * Receives saved eVoucher reports loaded for the commissions history screen and hands them to a
 * CommissionReportTask that runs on the main thread.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks.ReportCallbacks;
import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Entities.SavedEvoucherReport;

public class CommissionsHistoryResultListener implements ReportCallbacks {
    public final CommissionsHistoryActivity activity;

    public CommissionsHistoryResultListener(CommissionsHistoryActivity commissionsHistoryActivity) {
        this.activity = commissionsHistoryActivity;
    }

    @Override // app.callbacks.ReportCallbacks
    public void onReportsLoaded(Context context, ProgressDialog progressDialog, String str, List<SavedEvoucherReport> list) {
        // The task gets this listener, the label, context, list and progress dialog. Posting it
        // through a Handler on the main Looper makes it run on the UI thread, whichever thread
        // called onReportsLoaded.
        new Handler(Looper.getMainLooper()).post(new CommissionReportTask(this, str, context, list, progressDialog));
    }
}
