/*
 * Handles a tap on a tab header. It marks the tapped header selected and every other header
 * unselected, copies the headers into the adapter's list, refreshes the adapter and asks the
 * activity to show the chosen tab by name.
 */
package app.report.callbacks;

import java.util.ArrayList;

import app.ui.adapters.TabHeaderAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class CommissionTabSelectListener implements TabHeaderAdapter.OnItemClickListener {
    public final CommissionsHistoryActivity activity;

    public CommissionTabSelectListener(CommissionsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        CommissionsHistoryActivity activity = this.activity;
        TabHeader selectedTab = activity.tabHeaders.get(position);
        ArrayList updated = new ArrayList<>();
        for (TabHeader header : activity.tabHeaders) {
            if (header.getName() == selectedTab.getName()) {
                header.setSelected(true);
            } else {
                header.setSelected(false);
            }

            updated.add(header);
        }

        TabHeaderAdapter adapter = activity.headerAdapter;
        // The headers are first copied into updated, so clearing the adapter's list cannot lose
        // them, even if that list is the activity's own tabHeaders.
        adapter.tabHeaders.clear();
        adapter.tabHeaders.addAll(updated);
        adapter.notifyDataSetChanged();
        activity.showTab(selectedTab.getName());
    }
}
