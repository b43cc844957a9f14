/*
 * Builds and shows a full-screen filter dialog that lists each merchant user name once, sorted by
 * the screen's comparator. The names are copied, deduplicated through a set and then sorted. That
 * one sorted list feeds both the adapter and the selection callback, so a clicked position indexes
 * the same name in each. An item click and the cancel button each go through the callback and then
 * dismiss the dialog.
 */
package app.balance.callback;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks.SelectionCallback;
import app.ui.adapters.FilterAdapter;
import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;
import ixnozo.smartpay.R;

/**
 * Opens the filter dialog with the distinct names in sorted order.
 */
public final class BalanceFilterOpenListener implements View.OnClickListener {
    public final BalanceFilterActivity activity;

    public BalanceFilterOpenListener(BalanceFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Copying first means later changes to the activity's list do not alter the list shown in
        // this dialog.
        List<String> mNames = new ArrayList<>(activity.merchantUserNames);
        // The HashSet drops duplicates but keeps no order, which is why the sort follows; e.g. [b,
        // a, b] becomes {a, b} in either order.
        Set mySet = new HashSet<>(mNames);
        @SuppressWarnings("all")
        List<String> uniqueStrings = new ArrayList<>();
        uniqueStrings.addAll(mySet);
        Collections.sort(uniqueStrings, new StringComparator(activity));

        SelectionCallback userDataListener = new BalanceFilterCallback(activity, uniqueStrings);

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; it closes through an
        // item click or the cancel button, whose listeners dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.filters_dialog_layout);
        RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.serialNumbersRecycleView);
        TextView cancel = (TextView) dialog.findViewById(R.id.btnCancel);
        FilterAdapter adapter = new FilterAdapter(uniqueStrings, activity, new FilterItemClickListener(userDataListener, activity, dialog));
        mRecyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        cancel.setOnClickListener(new FilterCancelClickListener(userDataListener, activity, dialog));
        dialog.show();
    }
}
