/*
 * Runnable for when no print logo is found. It closes the activity's showing progress and alert
 * dialogs and shows a failure alert with the no_print_logo_found text. isPrinting becomes false
 * only when the user presses the alert's button, so until then the activity still counts as
 * printing.
 */
package app.report.callbacks;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class PrintLogoMissingTask implements Runnable {
    public final ReportActivity activity;

    public PrintLogoMissingTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }

        Utils.showAlertWithoutTitleDialog(
                activity,
                activity.getString(R.string.no_print_logo_found),
                "fail",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The listener reads the activity field of the enclosing task.
                        activity.isPrinting = false;
                    }
                });
    }
}
