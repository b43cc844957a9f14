/*
 * Dismisses the progress dialog, then shows the stored message in a fail alert whose button
 * listener is the shared DismissClickListener. All three inputs are fixed at construction.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ProgressDismissAlertRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public ProgressDismissAlertRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", DismissClickListener.INSTANCE);
    }
}
