/*
 * Restores the test pay screen after a failed request, in the same way as the payment confirm
 * error path. The progress dialog closes first, and the bottom button is re-enabled so the user
 * can retry. An untitled "fail" alert then shows either the checkreport text, when the message
 * contains "connection abort", or the message itself.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles a failed test payment: re-enables the button and shows the error.
 */
public final class TestPayErrorRunnable implements Runnable {
    public final TestPayActivity handler;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public TestPayErrorRunnable(TestPayActivity handler, ProgressDialog dialog, String message, Context context) {
        this.handler = handler;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Utils.enableButton(handler.bottomButtonLayout);
        // A case-sensitive substring check; the message must not be null.
        if (message.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(context, handler.getString(R.string.checkreport), "fail", TestPayAbortDismissListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", TestPayErrorDismissListener.INSTANCE);
        }
    }
}
