/*
 * Runnable that calls dismiss on the progress dialog, which therefore must not be null. It then
 * passes the message with the "fail" type to Utils.showAlertWithoutTitleDialog, and the alert's
 * button handler DismissDialogListenerB closes the alert.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class DismissAlertTask implements Runnable {
    public final ProgressDialog progress;
    public final Context context;
    public final String message;

    public DismissAlertTask(ProgressDialog progress, Context context, String message) {
        this.progress = progress;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ProgressDialog progress = this.progress;
        Context context = this.context;
        String message = this.message;
        progress.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", DismissDialogListenerB.INSTANCE);
    }
}
