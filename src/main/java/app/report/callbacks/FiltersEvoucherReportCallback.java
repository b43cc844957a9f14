/*
 * Receives the loaded e-voucher reports for the filter screen and posts a SummaryLoadTask to the
 * main thread.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;
import ixnozo.smartpay.Entities.SavedEvoucherReport;

public class FiltersEvoucherReportCallback implements app.callbacks.ReportCallbacks {

    public final FiltersActivity activity;

    public FiltersEvoucherReportCallback(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportsLoaded(Context context, ProgressDialog progressDialog, String title, List<SavedEvoucherReport> reports) {
        // Only this callback, the title and the progress dialog reach the posted task; the context
        // and reports list are not passed on.
        new Handler(Looper.getMainLooper()).post(new SummaryLoadTask(this, title, progressDialog));
    }
}
