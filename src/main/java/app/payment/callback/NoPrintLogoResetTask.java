/*
 * Runnable that dismisses ResponseActivity's progress and alert dialogs if they are showing and
 * shows the no-print-logo fail alert. Pressing the alert's button clears the activity's isPrinting
 * flag.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class NoPrintLogoResetTask implements Runnable {

    public final ResponseActivity activity;

    public NoPrintLogoResetTask(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // noinspection Duplicates
        {
            // Both dialogs are null-checked and dismissed only while showing, so either may be
            // absent.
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
                        // Only the flag is reset; unlike PrintLogoMissingTask, this handler calls
                        // no print callback.
                        activity.isPrinting = false;
                    }
                });
    }
}
