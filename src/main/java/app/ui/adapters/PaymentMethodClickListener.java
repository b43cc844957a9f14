/*
 * Click handler for the payment-method row at a fixed position. It reaches the activity through
 * PaymentMethodAdapter's static listener, sets the activity's selectedMethod to the item at that
 * index, and saves that method's name under "default_payment_method" with a
 * PaymentMethodsRefresher built for the activity.
 */
package app.ui.adapters;

import android.view.View;

import app.settings.handlers.PaymentMethodsListener;
import app.settings.handlers.PaymentMethodsRefresher;
import ixnozo.smartpay.Activities.SideDrawer.Settings.PaymentMethodsActivity;
import ixnozo.smartpay.Utils.Utils;

public final class PaymentMethodClickListener implements View.OnClickListener {

    /**
     * Captured when the listener is made, so if the activity's list changes before a tap it
     * selects whatever item is now at this index.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        int position = this.position;
        // The static listener must be a PaymentMethodsListener; any other type throws
        // ClassCastException.
        PaymentMethodsActivity activity = ((PaymentMethodsListener) PaymentMethodAdapter
                                                   .listener).activity;
        // Remember the chosen method on the activity and store its name as the default
        Utils.saveObjectInSharedPref(activity,
                                     "default_payment_method",
                                     (activity.selectedMethod = activity.paymentMethods
                                             .get(position))
                                             .getName(),
                                     new PaymentMethodsRefresher(activity));

    }

    public PaymentMethodClickListener(int position) {

        this.position = position;

    }
}
