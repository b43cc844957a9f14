/*
 * A Utils.OnFocusListener that keeps its PayActivity only to reach amountInput, which takes focus
 * each time focusToNext is called.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Utils.Utils;

/** Moves the focus to the amount input field. */
public final class PayFocusListener2 implements Utils.OnFocusListener {
    public final PayActivity activity;

    public PayFocusListener2(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void focusToNext() {
        activity.amountInput.requestFocus();
    }
}
