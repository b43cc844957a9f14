package app.payment.callback;

import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PayResultHandler;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Error alert for pay result
 */
public final class PayErrorAlertTask implements Runnable {
    public final PayResultHandler owner;
    public final String message;
    public final Context context;

    public PayErrorAlertTask(PayResultHandler owner, String message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        PayResultHandler scope = owner;
        String text = message;
        Context ctx = context;

        // This task holds no progress dialog, so only the pay button is restored before the alert.
        Utils.enableButton(scope.activity.payButtonLayout);
        // Connection-abort messages show the check-report string, and other text shows as
        // received. The text must be non-null.
        if (text.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(ctx,
                    scope.activity.getString(R.string.checkreport),
                    "fail", NoopDialogListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(ctx, text, "fail", DismissDialogListener.INSTANCE);
        }
    }
}
