/*
 * Runnable that passes the context and response message to EVoucherReportActivity.loadSavedReports
 * for the host's activity, then dismisses the progress dialog.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

public final class EVoucherSavedReportsTask implements Runnable {
    public final EVoucherProgressCallback host;
    public final Context context;
    public final String message;
    public final ProgressDialog dialog;

    public EVoucherSavedReportsTask(EVoucherProgressCallback host, Context context, String message, ProgressDialog dialog) {
        this.host = host;
        this.context = context;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        EVoucherProgressCallback host = this.host;
        Context context = this.context;
        String message = this.message;
        ProgressDialog dialog = this.dialog;
        // Loading runs before the dismiss, so the dialog stays up while saved reports load, and it
        // is not dismissed if loadSavedReports throws.
        EVoucherReportActivity.loadSavedReports(host.activity, context, message);
        dialog.dismiss();
    }
}
