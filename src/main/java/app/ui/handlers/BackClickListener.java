/*
 * Makes a button click behave like the system back key by forwarding it to the merchant search
 * status activity's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchStatusActivity;

/**
 * Click listener for the Back button.
 */
public final class BackClickListener implements View.OnClickListener {

    public final MerchantSearchStatusActivity activity;

    public BackClickListener(MerchantSearchStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
