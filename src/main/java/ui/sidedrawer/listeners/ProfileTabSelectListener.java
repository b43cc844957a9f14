/*
 * Switches the profile screen's tab when a header is tapped. Only the tapped header is marked
 * selected, the updated headers are pushed into the header adapter, and the activity is then asked
 * to show that tab's content by name.
 */
package ui.sidedrawer.listeners;

import java.util.ArrayList;

import app.ui.adapters.TabHeaderAdapter;

import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;
import ixnozo.smartpay.Entities.TabHeader;

public final class ProfileTabSelectListener implements TabHeaderAdapter.OnItemClickListener {

    public final ProfileActivity profileActivity;

    public ProfileTabSelectListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onItemClick(int position) {
        TabHeader selectedTab = this.profileActivity.tabHeaders.get(position);
        // Building a separate list first keeps every header available even if the adapter's list
        // is the same object as tabHeaders, since that list is cleared below. Headers are added
        // back in their original order, so positions do not shift.
        ArrayList<TabHeader> updatedList = new ArrayList<>();

        for (TabHeader component : this.profileActivity.tabHeaders) {
            component.setSelected(component.getName() == selectedTab.getName());
            updatedList.add(component);
        }

        // The adapter's list is refilled in place before notifyDataSetChanged() is called, so the header row
        // redraws with the new selection.
        this.profileActivity.headerAdapter.tabHeaders.clear();
        this.profileActivity.headerAdapter.tabHeaders.addAll(updatedList);
        this.profileActivity.headerAdapter.notifyDataSetChanged();

        this.profileActivity.setTabContent(selectedTab.getName());
    }
}
