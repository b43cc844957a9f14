package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Closes open dialogs once printing ends and, while printing is active, shows the printing-completed alert. */
public final class PrintCompletedRunnable implements Runnable {
    public final ResponseActivity.PrintListener callback;

    public PrintCompletedRunnable(ResponseActivity.PrintListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Each dialog is checked for null and for showing, since either may never have been
        // created or may already be closed.
        if (callback.owner.progressDialog != null && callback.owner.progressDialog.isShowing()) {
            callback.owner.progressDialog.dismiss();
        }
        if (callback.owner.alertDialog != null && callback.owner.alertDialog.isShowing()) {
            callback.owner.alertDialog.dismiss();
        }
        // The alert is stored in alertDialog so a later run can dismiss it.
        if (callback.owner.isPrinting) {
            callback.owner.alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(callback.owner, callback.owner.getString(R.string.printingcompleted), "success", new NavigateHomeClickListener(callback));
        }
    }
}
