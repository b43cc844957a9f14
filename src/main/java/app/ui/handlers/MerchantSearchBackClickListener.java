/*
 * View click listener that forwards a tap to MerchantSearchActivity.onBackPressed, so the view
 * gets the same handling as the back key.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchActivity;

public final class MerchantSearchBackClickListener implements View.OnClickListener {
    public final MerchantSearchActivity activity;

    public MerchantSearchBackClickListener(MerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onBackPressed();
    }
}
