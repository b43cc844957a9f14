/*
 * A dialog button listener that only closes its dialog; the screen passed to the constructor is
 * not kept.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;

public class PaymentConfirmDismissListener2 implements DialogInterface.OnClickListener {
    public PaymentConfirmDismissListener2(PaymentConfirmActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
