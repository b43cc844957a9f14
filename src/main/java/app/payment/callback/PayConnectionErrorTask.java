/*
 * Runnable that ends a failed payment request on PayActivity: it dismisses the progress dialog,
 * re-enables the pay button and shows a "fail" alert whose text depends on the error message.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Re-enables the pay button and shows the payment error. */
public final class PayConnectionErrorTask implements Runnable {
    public final PayActivity callback;
    public final String message;
    public final ProgressDialog progressDialog;
    public final Context context;
    public PayConnectionErrorTask(PayActivity callback, ProgressDialog progressDialog, String message, Context context) { this.callback = callback; this.progressDialog = progressDialog; this.message = message; this.context = context; }
    @Override public final void run() {
        PayActivity callback = this.callback; ProgressDialog progressDialog = this.progressDialog; String message = this.message; Context context = this.context;
        // progressDialog must be non-null or this line throws before the button is re-enabled.
        progressDialog.dismiss();
        Utils.enableButton(callback.payButtonLayout);
        // A message containing "connection abort", for example "Software caused connection abort",
        // is replaced by the R.string.checkreport text; any other message is shown as given. A
        // null message throws here.
        if (message.contains("connection abort")) {
            Utils.showAlertWithoutTitleDialog(context, callback.getString(R.string.checkreport), "fail", ConfirmDismissListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", ErrorDismissListener.INSTANCE);
        }
    }
}
