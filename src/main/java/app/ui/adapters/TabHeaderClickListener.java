/*
 * Forwards a tap on a tab header to TabHeaderAdapter's static listener with the tab's index. If
 * the tab reports itself as masked, the tap is ignored.
 */
package app.ui.adapters;

import android.view.View;

import ixnozo.smartpay.Entities.TabHeader;

// Tab header click listener
public final class TabHeaderClickListener implements View.OnClickListener {
    public final TabHeader tab;
    public final int index;

    public TabHeaderClickListener(TabHeader tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (!tab.isMasked()) {
            TabHeaderAdapter.listener.onItemClick(index);
        }
    }
}
