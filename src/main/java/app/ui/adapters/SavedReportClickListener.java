package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.ReportListAdapterCallback;
import ixnozo.smartpay.Entities.SavedEvoucherReport;

/**
 * Toggles the selection of saved eVoucher reports sharing the clicked serial.
 */
public final class SavedReportClickListener implements View.OnClickListener {
    public final int position;

    public SavedReportClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int pos = this.position;

        // Data and adapter are reached through SerialListAdapter's static selectionListener, which
        // must be a ReportListAdapterCallback.
        ReportListAdapterCallback callback = (ReportListAdapterCallback) SerialListAdapter.selectionListener;

        // 1. Get data for clicked position
        List<SavedEvoucherReport> listData = callback.reports;
        SerialListAdapter adapter = callback.presenter;
        SavedEvoucherReport clickedItem = listData.get(pos);

        // 2. Update State
        // Loop through list and toggle selection if serial matches
        ArrayList<SavedEvoucherReport> list = new ArrayList<>();

        for (SavedEvoucherReport item : listData) {
            // Each report with the clicked serial flips its own flag. For example, of two such
            // reports, one selected and one not, the selected one becomes unselected and the other
            // becomes selected.
            if (clickedItem.getSerial().equals(item.getSerial())) {
                item.setSelected(!item.isSelected());
            }
            list.add(item);
        }

        // 3. Update Adapter
        // Clear current list and add new processed list
        adapter.serials.clear();
        adapter.serials.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
