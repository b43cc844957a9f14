package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

/**
 * Runnable that shows a failure alert dialog and dismisses the progress dialog when it is confirmed.
 */
public final class FailureAlertTask implements Runnable {
    public final Context context;
    public final String message;
    public final ProgressDialog progressDialog;

    public FailureAlertTask(Context context, String message, ProgressDialog progressDialog) {
        this.context = context;
        this.message = message;
        this.progressDialog = progressDialog;
    }

    /**
     * The progress dialog stays visible behind the alert. It is dismissed only when the user
     * clicks the alert, through DismissProgressListener.
     */
    @Override
    public final void run() {
        Utils.showAlertWithoutTitleDialog(
                this.context,
                this.message,
                "fail",
                new DismissProgressListener(this.progressDialog));
    }
}
