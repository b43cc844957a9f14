/*
 * Alert button handler that closes a separate progress dialog given at construction, not the alert
 * it is attached to; FailureAlertTask wires it to its failure alert.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Click listener that dismisses a progress dialog.
 */
public final class DismissProgressListener implements DialogInterface.OnClickListener {
    public final ProgressDialog progressDialog;

    public DismissProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onClick(DialogInterface alertDialog, int which) {
        // With a null progress dialog the click does nothing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
