/*
 * Runnable that re-enables PayActivity's pay button layout and shows a fail alert. A message
 * containing "connection abort" is replaced by the checkreport string, and any other message is
 * shown unchanged; unlike the similar tasks, it dismisses no progress dialog.
 */
package app.payment.callback;

import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Error alert for pay result
 */
public final class PayErrorAlertTask implements Runnable {
    public final PayActivity owner;
    public final String message;
    public final Context context;

    public PayErrorAlertTask(PayActivity owner, String message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        PayActivity scope = owner;
        String text = message;
        Context ctx = context;

        Utils.enableButton(scope.payButtonLayout);
        // Case-sensitive substring match, so "Connection abort" with a capital C shows the raw
        // text. A null message throws here.
        if (text.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(ctx,
                    scope.getString(R.string.checkreport),
                    "fail", NoopDialogListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(ctx, text, "fail", DismissDialogListener.INSTANCE);
        }
    }
}
