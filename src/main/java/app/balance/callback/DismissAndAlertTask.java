/*
 * Closes a progress dialog and then shows a "fail" alert with the given message, whose button just
 * closes it; GeneralSecondCallback posts it to the main looper on errors.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class DismissAndAlertTask implements Runnable {
    public final ProgressDialog progress;
    public final Context context;
    public final String message;

    public DismissAndAlertTask(ProgressDialog progress, Context context, String message) {
        this.progress = progress;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        progress.dismiss();
        Utils.showAlertWithoutTitleDialog(context, message, "fail", DismissDialogListener.INSTANCE);
    }
}
