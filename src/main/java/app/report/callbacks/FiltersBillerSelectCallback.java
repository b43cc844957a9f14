/*
 * Applies a biller choice from the selection dialog: the chosen entry is shown on the biller label
 * and saved as the filter's biller name. Cancelling changes nothing.
 */
package app.report.callbacks;

import android.content.Context;

import java.util.List;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public class FiltersBillerSelectCallback implements app.callbacks.SelectionCallback {

    public final FiltersActivity activity;
    public final List billerList;

    public FiltersBillerSelectCallback(FiltersActivity activity, List billerList) {
        this.activity = activity;
        this.billerList = billerList;
    }

    @Override
    public void onCancel(Context context) {

    }

    @Override
    public void onItemSelected(Context context, Integer i) {
        // i indexes the same list the dialog displayed, so it must lie within that list's bounds.
        activity.billerLabel.setText((CharSequence) this.billerList.get(i));
        activity.filterObject.setBillerName((String) this.billerList.get(i));
    }
}
