/*
 * FinishCallback that dismisses the given progress dialog when finished and skips it when null.
 * The activity argument is not stored.
 */
package app.report.callbacks;

import android.app.ProgressDialog;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public class ProgressDismissCallback implements FinishCallback {
    public final ProgressDialog progress;

    public ProgressDismissCallback(ReportActivity activity, ProgressDialog progress) {
        this.progress = progress;
    }

    @Override
    public void onFinished() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
