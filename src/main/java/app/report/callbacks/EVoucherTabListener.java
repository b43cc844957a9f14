/*
 * Switches the eVoucher report screen to a tapped tab. It updates every header's selected flag,
 * reloads the header adapter with the updated list and asks the activity to show the tab by name.
 */
package app.report.callbacks;

import java.util.ArrayList;

import app.ui.adapters.TabHeaderAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class EVoucherTabListener implements TabHeaderAdapter.OnItemClickListener {
    public final EVoucherReportActivity activity;

    public EVoucherTabListener(EVoucherReportActivity eVoucherReportActivity) {
        this.activity = eVoucherReportActivity;
    }

    @Override // app.ui.adapters.TabHeaderAdapter.OnItemClickListener
    public final void onItemClick(int i) {
        EVoucherReportActivity eVoucherReportActivity = this.activity;
        TabHeader tabHeader = eVoucherReportActivity.tabHeaders.get(i);
        ArrayList arrayList = new ArrayList();
        for (TabHeader tabHeader2 : eVoucherReportActivity.tabHeaders) {
            // A header is flagged as selected when its name is the same object as the tapped
            // header's name. This leaves the tapped header selected and clears the others.
            tabHeader2.setSelected(tabHeader2.getName() == tabHeader.getName());
            arrayList.add(tabHeader2);
        }
        TabHeaderAdapter tabHeaderAdapter = eVoucherReportActivity.headerAdapter;
        // The adapter's list is cleared and refilled with the same header objects, then
        // notifyDataSetChanged redraws every header, so the old highlight is removed.
        tabHeaderAdapter.tabHeaders.clear();
        tabHeaderAdapter.tabHeaders.addAll(arrayList);
        tabHeaderAdapter.notifyDataSetChanged();
        // The content switches only after the headers are redrawn, and it is keyed by the tab's
        // name, not its index.
        eVoucherReportActivity.showTab(tabHeader.getName());
    }
}
