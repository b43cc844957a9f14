/*
 * Utils.OnFocusListener holding a PayActivity; each focusToNext call requests focus on its
 * amountInput, the same behaviour as PayFocusListener.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Moves focus to the amount field.
 */
public final class PayNextFieldListener implements Utils.OnFocusListener {
    public final PayActivity activity;

    public PayNextFieldListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void focusToNext() {
        this.activity.amountInput.requestFocus();
    }
}
