/*
 * Runnable that shows a failure message on a ReportActivity. It clears any showing progress dialog
 * or alert, then opens a new "fail" alert and keeps it on the activity.
 */
package app.report.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Utils.Utils;

public final class FailureAlertTask implements Runnable {
    public final ReportActivity activity;
    public final String message;

    public FailureAlertTask(ReportActivity reportActivity, String str) {
        this.activity = reportActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        ReportActivity reportActivity = this.activity;
        String str = this.message;
        ProgressDialog progressDialog = reportActivity.progressDialog;
        // Each dialog is dismissed only when it exists and is showing, so the task is harmless
        // when nothing is open.
        if (progressDialog != null && progressDialog.isShowing()) {
            reportActivity.progressDialog.dismiss();
        }
        Dialog dialog = reportActivity.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            reportActivity.alertDialog.dismiss();
        }
        // The new alert is stored in alertDialog, so the next run of this task can dismiss it.
        // This keeps at most one such alert on screen.
        reportActivity.alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(reportActivity, str, "fail", ClearPrinterListener.INSTANCE);
    }
}
