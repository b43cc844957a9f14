/*
 * Handles a tab header click: it marks the clicked header as selected, refills the adapter's list
 * with the updated headers, redraws it, and asks the activity to switch to that tab by name.
 */
package app.report.callbacks;

import java.util.ArrayList;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class ReportTabSelectListener implements app.ui.adapters.TabHeaderAdapter.OnItemClickListener {

    public final ReportActivity activity;

    public ReportTabSelectListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int idx) {
        ReportActivity act = activity;
        TabHeader selected = act.tabHeaders.get(idx);
        ArrayList<TabHeader> selection = new ArrayList<>();
        // Example: clicking index 1 of three headers sets their flags to false, true, false, and
        // the same three objects are collected in order.
        for (TabHeader h : act.tabHeaders) {
            h.setSelected(h.getName() == selected.getName());
            selection.add(h);
        }
        app.ui.adapters.TabHeaderAdapter adapter = act.tabAdapter;
        // The adapter's own list is cleared and refilled, so the adapter keeps using the same list
        // object.
        adapter.tabHeaders.clear();
        adapter.tabHeaders.addAll(selection);
        adapter.notifyDataSetChanged();
        act.selectTab(selected.getName());
    }
}
