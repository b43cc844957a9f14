/*
 * Switches the subscription report screen to a tapped tab. It updates every header's selected
 * flag, refills the tab adapter and asks the activity to show the tab by name.
 */
package app.report.callbacks;

import java.util.ArrayList;

import app.ui.adapters.TabHeaderAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class SubscriptionTabListener implements TabHeaderAdapter.OnItemClickListener {
    public final SubscriptionReportActivity activity;

    public SubscriptionTabListener(SubscriptionReportActivity subscriptionReportActivity) {
        this.activity = subscriptionReportActivity;
    }

    @Override // app.ui.adapters.TabHeaderAdapter.OnItemClickListener
    public final void onItemClick(int i) {
        SubscriptionReportActivity subscriptionReportActivity = this.activity;
        TabHeader tabHeader = subscriptionReportActivity.tabHeaders.get(i);
        ArrayList arrayList = new ArrayList();
        for (TabHeader tabHeader2 : subscriptionReportActivity.tabHeaders) {
            // A header is flagged as selected when its name is the same object as the tapped
            // header's name. This leaves the tapped header selected and clears the others.
            tabHeader2.setSelected(tabHeader2.getName() == tabHeader.getName());
            arrayList.add(tabHeader2);
        }
        TabHeaderAdapter tabHeaderAdapter = subscriptionReportActivity.tabAdapter;
        // The adapter's list is cleared and refilled with the same header objects, then
        // notifyDataSetChanged redraws every header.
        tabHeaderAdapter.tabHeaders.clear();
        tabHeaderAdapter.tabHeaders.addAll(arrayList);
        tabHeaderAdapter.notifyDataSetChanged();
        // The tab's name chooses the content to show, not its position.
        subscriptionReportActivity.showTab(tabHeader.getName());
    }
}
