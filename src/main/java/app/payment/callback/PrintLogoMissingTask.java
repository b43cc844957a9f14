/*
 * Runnable that dismisses ResponseActivity's progress and alert dialogs if they are showing and
 * shows the no-print-logo fail alert. Pressing the alert's button clears isPrinting and reports
 * the failure through the activity's printCallback, so the print flow learns that nothing was
 * printed.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class PrintLogoMissingTask implements Runnable {

    public final ResponseActivity activity;

    public PrintLogoMissingTask(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // noinspection Duplicates
        {
            // Each dialog is null-checked and dismissed only while showing, so the task works when
            // neither exists.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
        }
        Utils.showAlertWithoutTitleDialog(activity,
                activity.getString(R.string.no_print_logo_found), "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before onPrintFailed so the host is no longer marked as
                        // printing.
                        activity.isPrinting = false;
                        // printCallback must be set by the time the button is pressed, or this
                        // click throws NullPointerException.
                        activity.printCallback.onPrintFailed();
                    }
                });
    }
}
