/*
 * Ends a print run in ResponseActivity. It clears any progress or alert dialog still showing,
 * then, if the activity's isPrinting flag is set, shows a success alert whose button leads home.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Closes open dialogs once printing ends and, while printing is active, shows the printing-completed alert. */
public final class PrintCompletedRunnable implements Runnable {
    public final ResponseActivity callback;

    public PrintCompletedRunnable(ResponseActivity callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Null and isShowing checks let this run safely when either dialog was never created or is
        // already closed.
        if (callback.progressDialog != null && callback.progressDialog.isShowing()) {
            callback.progressDialog.dismiss();
        }
        if (callback.alertDialog != null && callback.alertDialog.isShowing()) {
            callback.alertDialog.dismiss();
        }
        if (callback.isPrinting) {
            // The returned dialog is stored in alertDialog so that a later run of this or
            // ResponseErrorRunnable can dismiss it.
            callback.alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(callback, callback.getString(R.string.printingcompleted), "success", new NavigateHomeClickListener(callback));
        }
    }
}
