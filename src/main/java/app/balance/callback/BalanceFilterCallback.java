/*
 * Handles a pick from a selection list on the balance filter screen by copying the chosen string
 * into both the activity's merchant-user label and its filter object.
 */
package app.balance.callback;

import android.content.Context;

import java.util.List;

import app.callbacks.SelectionCallback;
import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;

public class BalanceFilterCallback implements SelectionCallback {
    public final BalanceFilterActivity activity;
    public final List items;

    public BalanceFilterCallback(BalanceFilterActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCancel(Context context) {
    }

    @Override
    public void onItemSelected(Context context, Integer index) {
        // Each item is cast to a string, so items must hold strings; a null index fails on
        // unboxing and an out-of-range one throws.
        activity.merchantUserLabel.setText((CharSequence) this.items.get(index));
        activity.filterObject.setMerchantUser((String) items.get(index));
    }
}
