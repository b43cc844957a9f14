/*
 * Holds the extend subscription callback as the payment option selection listener.
 * PaymentOptionsParseRunnable installs a new one in the adapter's static field after each parsed
 * option.
 */
package app.balance.callback;

import app.ui.adapters.SubscriptionPaymentAdapter;

/**
 * Selection listener for the subscription payment options.
 */
public final class SubscriptionOptionListener implements SubscriptionPaymentAdapter.PaymentMethodSelectListener {
    public final ExtendSubscriptionCallback handler;

    public SubscriptionOptionListener(ExtendSubscriptionCallback handler) {
        this.handler = handler;
    }
}
