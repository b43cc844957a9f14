/*
 * Receives loaded report JSON and posts a ReportLoadTask carrying the JSON, context, report list
 * and progress dialog to the main looper. Because of the post, onReportsLoaded may be called from
 * any thread and returns at once, while the activity's lists are rebuilt on the UI thread.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks.ReportCallbacks;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.SavedEvoucherReport;

public class ReportLoadCallback implements ReportCallbacks {
    public final ReportActivity activity;

    public ReportLoadCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportsLoaded(Context context, ProgressDialog progress, String reportsJson, List<SavedEvoucherReport> reports) {
        new Handler(Looper.getMainLooper()).post(
                new ReportLoadTask(
                        this,
                        reportsJson,
                        context,
                        reports,
                        progress));
    }
}
