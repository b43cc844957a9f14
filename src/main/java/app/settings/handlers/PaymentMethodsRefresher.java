/*
 * Completion callback that re-marks the selected payment method and reloads the adapter. It walks
 * the activity's paymentMethods, clears each selected flag, sets it again where the name equals
 * selectedMethod's name, and refills the adapter's list in place before notifyDataSetChanged.
 */
package app.settings.handlers;

import java.util.ArrayList;
import java.util.Iterator;

import app.callbacks.FinishCallback;
import app.ui.adapters.PaymentMethodAdapter;

import ixnozo.smartpay.Activities.SideDrawer.Settings.PaymentMethodsActivity;
import ixnozo.smartpay.Entities.DefaultPaymentMethod;

public class PaymentMethodsRefresher
implements FinishCallback {
    public final PaymentMethodsActivity activity;

    @Override
    public void onFinished() {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = this.activity.paymentMethods.iterator();
        while (iterator.hasNext()) {
            DefaultPaymentMethod defaultPaymentMethod = (DefaultPaymentMethod)iterator.next();
            // Clearing before matching unmarks the previous choice; if two methods share a name,
            // both end up selected.
            defaultPaymentMethod.setSelected(false);
            if (defaultPaymentMethod.getName().equals(this.activity.selectedMethod.getName())) {
                defaultPaymentMethod.setSelected(true);
            }
            arrayList.add(defaultPaymentMethod);
        }
        PaymentMethodAdapter paymentMethodAdapter = this.activity.paymentMethodsAdapter;
        paymentMethodAdapter.paymentMethods.clear();
        paymentMethodAdapter.paymentMethods.addAll(arrayList);
        paymentMethodAdapter.notifyDataSetChanged();
    }

    public PaymentMethodsRefresher(PaymentMethodsActivity paymentMethodsActivity) {
        this.activity = paymentMethodsActivity;
    }
}
