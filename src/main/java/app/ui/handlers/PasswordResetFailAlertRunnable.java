/*
 * Closes the progress dialog, then shows the given message as a fail alert whose button uses
 * SignUpDismissClickListener. It holds no owner and depends only on the dialog, context and
 * message fixed at construction.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class PasswordResetFailAlertRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public PasswordResetFailAlertRunnable(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", SignUpDismissClickListener.INSTANCE);
    }
}
