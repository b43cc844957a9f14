/*
 * A stateless shared listener for the general error alert that follows a payment confirm failure;
 * a click only closes it.
 */
package app.payment.callback;

import android.content.DialogInterface;

public final class PaymentConfirmErrorDismissListener implements DialogInterface.OnClickListener {
    public static final PaymentConfirmErrorDismissListener INSTANCE = new PaymentConfirmErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
