/*
 * Handles a tab click on VoucherActivity. Every header's selected flag is reset so only the
 * clicked one is on, and the adapter is refilled and redrawn. On the "eVoucher Values" screen the
 * click only toggles between the Mobitel and other-operator layouts. On other screens the tab name
 * selects the IDD, DATA or VOICE voucher list, which is passed to updateVoucherList and then
 * showVouchers.
 */
package app.payment.callback;

import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.adapters.TabHeaderAdapter;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Entities.VoucherItem;

/** Marks the clicked tab as selected and shows the content that belongs to it (IDD, DATA, VOICE or the operator layouts). */
public final class TabSelectListener implements TabHeaderAdapter.OnItemClickListener {
    public final VoucherActivity activity;

    public TabSelectListener(VoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // position must be a valid index into tabHeaders, or get throws.
        TabHeader tabHeader = activity.tabHeaders.get(position);
        // list holds the same TabHeader objects with their flags updated, not copies.
        ArrayList list = new ArrayList();
        Iterator iterator = activity.tabHeaders.iterator();
        while (iterator.hasNext()) {
            TabHeader tabHeader2 = (TabHeader)iterator.next();
            if (tabHeader2.getName() == tabHeader.getName()) {
                tabHeader2.setSelected(true);
            } else {
                tabHeader2.setSelected(false);
            }
            list.add(tabHeader2);
        }
        TabHeaderAdapter adapter = activity.tabHeaderAdapter;
        // Filling a separate list first means clearing the adapter's list cannot lose the headers,
        // even if it is the same list as activity.tabHeaders.
        adapter.tabHeaders.clear();
        adapter.tabHeaders.addAll(list);
        adapter.notifyDataSetChanged();
        // On the eVoucher Values screen a tab only switches between the Mobitel layout and the
        // other-operator layout; no voucher list is loaded.
        if (activity.screenType.equals("eVoucher Values")) {
            String name = tabHeader.getName();
            if (!name.equals("Mobitel")) {
                activity.otherOperatorLayout.setVisibility(View.VISIBLE);
                activity.mobitelLayout.setVisibility(View.GONE);
            } else {
                activity.otherOperatorLayout.setVisibility(View.GONE);
                activity.mobitelLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The previous selection is cleared before the name check, so an unknown tab still leaves
        // nothing selected.
        activity.selectedVoucher = null;
        String name = tabHeader.getName();
        int tabIndex;
        // The hash picks a candidate and equals confirms it, so another name with a matching hash
        // still gets -1; for example "IDD" hashes to 72329, passes equals, and gets index 0.
        switch (name.hashCode()) {
            case 72329: {
                tabIndex = name.equals("IDD") ? 0 : -1;
                break;
            }
            case 2090922: {
                tabIndex = name.equals("DATA") ? 1 : -1;
                break;
            }
            case 81848594: {
                tabIndex = name.equals("VOICE") ? 2 : -1;
                break;
            }
            default: {
                tabIndex = -1;
            }
        }
        String tabName;
        List<VoucherItem> voucherList;
        switch (tabIndex) {
            case 0: {
                tabName = tabHeader.getName();
                voucherList = activity.iddVouchers;
                break;
            }
            case 1: {
                tabName = tabHeader.getName();
                voucherList = activity.dataVouchers;
                break;
            }
            case 2: {
                tabName = tabHeader.getName();
                voucherList = activity.voiceVouchers;
                break;
            }
            // A name outside IDD, DATA and VOICE returns here; the highlight has already moved,
            // but the shown voucher list stays as it was.
            default: {
                return;
            }
        }
        activity.updateVoucherList(voucherList);
        activity.showVouchers(tabName, voucherList);
    }
}
