/*
 * Applies a merchant user choice from the selection dialog. The picked entry is shown on the
 * merchant label and written to the filter as both the merchant user and the terminal merchant
 * user, so those two filter fields match after each selection. Cancelling does nothing.
 */
package app.report.callbacks;

import android.content.Context;

import java.util.List;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public class FiltersMerchantSelectCallback implements app.callbacks.SelectionCallback {

    public final FiltersActivity activity;
    public final List merchantList;

    public FiltersMerchantSelectCallback(FiltersActivity activity, List merchantList) {
        this.activity = activity;
        this.merchantList = merchantList;
    }

    @Override
    public void onCancel(Context context) {

    }

    @Override
    public void onItemSelected(Context context, Integer i) {
        activity.merchantUserLabel.setText((CharSequence) this.merchantList.get(i));
        activity.filterObject.setMerchantUser((String) this.merchantList.get(i));
        activity.filterObject.setTerminalMerchantUser((String) this.merchantList.get(i));
    }
}
