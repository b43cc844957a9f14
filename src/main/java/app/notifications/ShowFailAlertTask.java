/*
 * Runnable that dismisses the given progress dialog and then shows the message in a fail alert
 * whose button dismisses it. The dialog must not be null, since it is dismissed without a check.
 */
package app.notifications;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class ShowFailAlertTask implements Runnable {
    public final ProgressDialog dialog;
    public final Context context;
    public final String message;

    public ShowFailAlertTask(ProgressDialog dialog, Context context, String message) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        Utils.showAlertWithoutTitleDialog(this.context, this.message, "fail", DismissClickListener.INSTANCE);
    }
}
