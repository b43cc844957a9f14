/*
 * Main-thread task that closes the progress dialog and then shows the error message in an alert
 * using the shared SharedDismissListener instance; CashWithdrawalCallback.onError posts it.
 */
package app.home.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ProgressErrorTask implements Runnable {
    public final ProgressDialog progressDialog;

    public final Context context;

    public final String message;

    public ProgressErrorTask(ProgressDialog progressDialog, Context context, String error) {
        this.progressDialog = progressDialog;

        this.context = context;

        this.message = error;
    }

    @Override
    public final void run() {
        ProgressDialog dialog = this.progressDialog;
        Context context = this.context;

        String message = this.message;

        // Dismissed before the alert appears, so the spinner does not stay behind it.
        dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", SharedDismissListener.instance);
    }
}
