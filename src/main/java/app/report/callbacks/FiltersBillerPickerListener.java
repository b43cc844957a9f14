/*
 * On click, turns the activity's biller names into an option list and shows the selection dialog.
 * The same list object goes to FiltersBillerSelectCallback, so a chosen index maps back to the
 * entry that was shown.
 */
package app.report.callbacks;

import android.view.View;

import java.util.List;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public final class FiltersBillerPickerListener implements View.OnClickListener {

    public final FiltersActivity activity;

    public FiltersBillerPickerListener(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FiltersActivity act = activity;
        List<String> options = act.buildBillerOptions(act.billerNames);
        FiltersActivity.showSerialNumbersDialog(act, options, new FiltersBillerSelectCallback(act, options));
    }
}
