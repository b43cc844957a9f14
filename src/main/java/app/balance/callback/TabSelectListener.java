/*
 * Handles a tab tap on GeneralSecondActivity. It flags the tapped header as selected and the rest
 * as not, replaces the adapter's list with the result, refreshes the adapter, and then tells the
 * activity which tab name was chosen.
 */
package app.balance.callback;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.TabHeaderAdapter;

import ixnozo.smartpay.Activities.SideDrawer.GeneralSecondActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class TabSelectListener implements TabHeaderAdapter.OnItemClickListener {
    public final GeneralSecondActivity activity;

    public TabSelectListener(GeneralSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        GeneralSecondActivity activity = this.activity;
        TabHeader selected = activity.tabHeaders.get(position);
        // Headers are first copied into a new list so that the adapter's list can be cleared
        // safely, even if it is the same list being read.
        List updated = new ArrayList();
        for (TabHeader tab : activity.tabHeaders) {
            tab.setSelected(tab.getName() == selected.getName());

            updated.add(tab);
        }

        TabHeaderAdapter adapter = activity.tabAdapter;
        adapter.tabHeaders.clear();
        adapter.tabHeaders.addAll(updated);
        adapter.notifyDataSetChanged();
        activity.selectTab(selected.getName());
    }
}
