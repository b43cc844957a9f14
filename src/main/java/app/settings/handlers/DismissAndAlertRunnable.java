/*
 * Main-thread task that closes a progress dialog and then shows the given message in an untitled
 * alert of kind "fail", whose button dismisses it via AlertDismissListener.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class DismissAndAlertRunnable
implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        ProgressDialog progressDialog = this.dialog;
        Context context = this.context;
        String string = this.message;
        // Dismissing first keeps the spinner from staying on screen behind the alert.
        progressDialog.dismiss();
        Utils.showAlertWithoutTitleDialog(context, string, "fail", AlertDismissListener.INSTANCE);
    }

    public DismissAndAlertRunnable(ProgressDialog progressDialog, Context context, String string) {
        this.dialog = progressDialog;
        this.context = context;
        this.message = string;
    }
}
