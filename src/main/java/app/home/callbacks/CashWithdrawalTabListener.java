package app.home.callbacks;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.TabHeaderAdapter;

import ixnozo.smartpay.Activities.Home.CashWithdrawalActivity;
import ixnozo.smartpay.Entities.TabHeader;

/**
 * Dedicated listener for Cash Withdrawal tab header clicks.
 */
public final class CashWithdrawalTabListener implements TabHeaderAdapter.OnItemClickListener {
        /**
         * Holds the activity whose tab list and header adapter every click reads and rewrites.
         */
        public final CashWithdrawalActivity activity;

        /**
         * Captures the cash withdrawal activity for tab refresh callbacks.
         */
        public CashWithdrawalTabListener(CashWithdrawalActivity activity) {
            this.activity = activity;
        }

        /**
         * Marks the header whose name matches the clicked one, refills the adapter with the same
         * headers in order, then shows the clicked tab.
         */
        @Override
        public void onItemClick(int position) {
            TabHeader clicked = activity.tabHeaders.get(position);
            List<TabHeader> updated = new ArrayList<>();
            for (TabHeader header : activity.tabHeaders) {
                header.setSelected(header.getName() == clicked.getName());
                updated.add(header);
            }
            TabHeaderAdapter adapter = activity.headerAdapter;
            // Clearing before addAll stops the adapter list from piling up headers across clicks.
            adapter.tabHeaders.clear();
            adapter.tabHeaders.addAll(updated);
            // tells the adapter's observers that the data set changed
            adapter.notifyDataSetChanged();
            activity.showTab(clicked.getName());
        }
    }
