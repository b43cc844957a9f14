/*
 * Utils.OnFocusListener hook: when the current input is done, focusToNext hands input focus to
 * PayActivity's amount field.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Utils.Utils;

/** Moves focus to the amount field. */
public final class PayFocusListener implements Utils.OnFocusListener {
    public final PayActivity activity;
    public PayFocusListener(PayActivity activity) { this.activity = activity; }
    @Override public final void focusToNext() { activity.amountInput.requestFocus(); }
}
