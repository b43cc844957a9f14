/*
 * Carries a progress dialog, a context and an error message until run, so a failed filter request
 * can replace its progress display with an alert that shows the message.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

/**
 * Closes the progress dialog and then shows a failure alert. The dialog must be non-null.
 */
public final class FiltersErrorAlertTask implements Runnable {
    public final Context context;
    public final ProgressDialog dialog;
    public final String message;

    /**
     * The parameter order differs from the field order: the dialog comes first, then the context,
     * then the message.
     */
    public FiltersErrorAlertTask(ProgressDialog progressDialog, Context context, String str) {
        this.dialog = progressDialog;
        this.context = context;
        this.message = str;
    }

    @Override
    public final void run() {
        ProgressDialog progressDialog = this.dialog;
        Context context = this.context;
        String str = this.message;
        progressDialog.dismiss();
        // The alert's button uses the shared DismissClickListener.INSTANCE, so no listener is
        // created per alert.
        Utils.showAlertWithoutTitleDialog(context, str, "fail", DismissClickListener.INSTANCE);
    }
}
