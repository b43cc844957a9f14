/*
 * On click, turns the activity's merchant user names into an option list through
 * buildBillerOptions and shows the selection dialog. FiltersMerchantSelectCallback gets that same
 * list, so indices match the entries shown.
 */
package app.report.callbacks;

import android.view.View;

import java.util.List;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public final class FiltersMerchantPickerListener implements View.OnClickListener {

    public final FiltersActivity activity;

    public FiltersMerchantPickerListener(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FiltersActivity act = activity;
        List<String> options = act.buildBillerOptions(act.merchantUserNames);
        FiltersActivity.showSerialNumbersDialog(act, options, new FiltersMerchantSelectCallback(act, options));
    }
}
