package app.report.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.core.listeners.PrintResultCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

/**
 * Print status callback. A success schedules a delayed dismiss, and an error closes whichever
 * dialogs are showing.
 */
public class ReportDialogCallback implements PrintResultCallback {
    public final ReportActivity activity;

    public ReportDialogCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        // This is posted to the main looper after printDelay milliseconds, so onSuccess may be
        // called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(
                new ReportPrintDismissRunnable(this),
                activity.printDelay);
    }

    @Override
    public void onError() {
        // The null and isShowing checks let this run when either dialog was never created or is
        // already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
