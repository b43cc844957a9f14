/*
 * Adapter listener for the payment-method list that keeps a reference to the owning
 * PaymentMethodsActivity; it declares no callback methods of its own.
 */
package app.settings.handlers;

import app.ui.adapters.PaymentMethodAdapter;

import ixnozo.smartpay.Activities.SideDrawer.Settings.PaymentMethodsActivity;

public final class PaymentMethodsListener
implements PaymentMethodAdapter.PaymentMethodListener {
    public final PaymentMethodsActivity activity;

    public PaymentMethodsListener(PaymentMethodsActivity paymentMethodsActivity) {
        this.activity = paymentMethodsActivity;
    }
}
