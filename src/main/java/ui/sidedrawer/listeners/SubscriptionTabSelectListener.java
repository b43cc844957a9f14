/*
 * Switches the subscription screen's tab when a header is tapped. It records the tapped name as
 * the activity's selectedTab, marks only that header selected and refreshes the header adapter. It
 * then has the activity rebuild the tab content through setupTab.
 */
package ui.sidedrawer.listeners;

import android.util.Log;

import java.util.ArrayList;

import app.ui.adapters.TabHeaderAdapter;

import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class SubscriptionTabSelectListener implements TabHeaderAdapter.OnItemClickListener {
    public final SubscriptionActivity subscriptionActivity;

    public SubscriptionTabSelectListener(SubscriptionActivity subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    @Override
    public final void onItemClick(int position) {
        TabHeader item = subscriptionActivity.tabArrayList.get(position);
        // selectedTab is set before setupTab runs, so the new tab's content and later item taps in
        // PaymentMethodToggleListener, which puts it in the breadcrumb, see the new name.
        subscriptionActivity.selectedTab = item.getName();
        Log.d("SmartPay", item.getName());
        ArrayList newTabList = new ArrayList();
        for (TabHeader tabHeader : subscriptionActivity.tabArrayList) {
            tabHeader.setSelected(tabHeader.getName() == item.getName());
            newTabList.add(tabHeader);
        }
        // The adapter's list is refilled in place before notifyDataSetChanged() is called, so the header row
        // redraws with the new selection.
        subscriptionActivity.tabHeaderAdapter.tabHeaders.clear();
        subscriptionActivity.tabHeaderAdapter.tabHeaders.addAll(newTabList);
        subscriptionActivity.tabHeaderAdapter.notifyDataSetChanged();
        subscriptionActivity.setupTab(item.getName());
    }
}
