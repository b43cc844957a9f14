/*
 * Runnable that ends a failed payment wait on PaymentConfirmActivity by dismissing the progress
 * dialog and re-enabling the bottom button layout. It then shows a fail alert: the checkreport
 * string for messages containing "connection abort", and the message itself otherwise.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Error alert task
 */
public final class PaymentErrorAlertTask implements Runnable {
    public final PaymentConfirmActivity owner;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public PaymentErrorAlertTask(PaymentConfirmActivity owner, ProgressDialog dialog, String message, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        PaymentConfirmActivity scope = owner;
        ProgressDialog dialog = this.dialog;
        String errorMessage = this.message;
        Context ctx = this.context;

        // The progress dialog is dismissed unconditionally, so it must be non-null.
        dialog.dismiss();
        Utils.enableButton(scope.bottomButtonLayout);
        // Case-sensitive match: "...connection abort..." selects the resource text with
        // RetryDialogListener.INSTANCE, which only dismisses the alert.
        if (errorMessage.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(ctx,
                    scope.getString(R.string.checkreport),
                    "fail", RetryDialogListener.INSTANCE);
        } else {
            // Any other error text is shown verbatim, with DismissClickListener.INSTANCE as the
            // button handler.
            Utils.showAlertWithoutTitleDialog(ctx, errorMessage, "fail", DismissClickListener.INSTANCE);
        }
    }
}
