/*
 * Shows a print or connection error on ResponseActivity: any progress or alert dialog still
 * showing is closed first so the new "fail" alert is not hidden behind it.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Closes open progress and alert dialogs and shows the error message. */
public final class ResponseErrorRunnable implements Runnable {
    public final ResponseActivity activity;
    public final String message;

    public ResponseErrorRunnable(ResponseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
        // A BluetoothCloseListener bound to the activity handles the click on the error alert.
        Utils.showAlertWithoutTitleDialog(activity, message, "fail", new BluetoothCloseListener(activity));
    }
}
