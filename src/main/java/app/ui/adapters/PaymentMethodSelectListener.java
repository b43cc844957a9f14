package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.balance.callback.SubscriptionOptionListener;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Entities.PaymentMethod;

// Selection listener (checkbox logic)
public final class PaymentMethodSelectListener implements View.OnClickListener {
    public final int position;

    public PaymentMethodSelectListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The activity is reached through SubscriptionPaymentAdapter's static selectionListener, which
        // must be a SubscriptionOptionListener.
        ExtendSubscriptionActivity activity = ((SubscriptionOptionListener) SubscriptionPaymentAdapter.selectionListener).handler.activity;

        // Remember the payment method at the clicked position
        PaymentMethod selectedMethod = activity.paymentMethods.get(position);
        activity.selectedPaymentMethod = selectedMethod;

        // Update selection states
        List<PaymentMethod> updatedList = new ArrayList<>();
        List<PaymentMethod> allMethods = activity.paymentMethods;

        for (PaymentMethod method : allMethods) {
            // Every flag is cleared first, so only methods that match below end up selected.
            method.setSelected(false);

            // Check if this is the selected one by type equality
            if (method.getType().equals(activity.selectedPaymentMethod.getType())) {
                method.setSelected(true);
            }
            updatedList.add(method);
        }

        // Update Adapter
        SubscriptionPaymentAdapter adapter = activity.paymentAdapter;
        // updatedList is a separate list, so clearing the adapter's list is fine even when it is
        // the same object as activity.paymentMethods.
        adapter.paymentMethods.clear();
        adapter.paymentMethods.addAll(updatedList);
        adapter.notifyDataSetChanged();
    }
}
