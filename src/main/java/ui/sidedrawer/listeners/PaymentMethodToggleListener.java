/*
 * Handles a tap on a subscription list item. It fills the subscription activity's shared extras
 * map with the screen title, breadcrumb path, selected tab name and values carried over from the
 * opening intent, then opens the next payment screen. The "default_payment_method" shared
 * preference decides which screen: "mCash" leads to ExtendSubscriptionActivity with that method
 * passed along, while any other value or none leads to BillerFirstActivity.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import java.util.List;

import app.callbacks.ItemClickListener;

import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PaymentMethodToggleListener implements ItemClickListener {

    public final SubscriptionActivity subscriptionActivity;

    public final List items;

    public PaymentMethodToggleListener(SubscriptionActivity subscriptionActivity, List items) {
        this.subscriptionActivity = subscriptionActivity;
        this.items = items;
    }

    @Override
    public final void onItemClick(View view, int position) {
        SubscriptionActivity activity = this.subscriptionActivity;

        // items must be the list the adapter shows, since position indexes it directly and each
        // element is cast to GeneralObject.
        final GeneralObject component = (GeneralObject) items.get(position);

        activity.extras.put("current_activity", activity.getResources().getString(R.string.makepayment));
        activity.extras.put("navigation_path", activity.currentActivity + " / " + Utils.firstLetterCapitalize(activity.selectedTab));
        activity.extras.put("object_string", Utils.firstLetterCapitalize(activity.selectedTab));
        // The value is forwarded from the intent that opened the subscription screen;
        // getStringExtra gives null when that intent lacked it.
        activity.extras.put("object_2_string", activity.getIntent().getStringExtra("object_2_string"));
        activity.extras.put("previous_activity", activity.previousActivity);
        String defaultPaymentMethod = Utils.getObjectFromSharedPref(activity, "default_payment_method");

        Class<?> targetActivity;
        // The null test comes first, so a missing preference falls through to the biller screen
        // and never reaches equals.
        if (defaultPaymentMethod == null || !defaultPaymentMethod.equals("mCash")) {
            targetActivity = BillerFirstActivity.class;
        } else {
            // payment_type is only put on this path. Because extras is the activity's own map, the
            // entry stays in it for later taps.
            activity.extras.put("payment_type", defaultPaymentMethod);
            targetActivity = ExtendSubscriptionActivity.class;
        }

        Utils.navigateToAnotherActivityWithExtras(activity, targetActivity, activity.extras);
    }
}
