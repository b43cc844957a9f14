/*
 * Dialog click handler that sends the user from the given ResponseActivity to HomeActivity through
 * Utils.navigateWithoutHistory.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Navigates from ResponseActivity to HomeActivity without history.
 */
public class NavigateHomeListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public NavigateHomeListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored activity is the starting context for navigation; this handler does not
        // dismiss the dialog itself.
        Utils.navigateWithoutHistory(this.activity, HomeActivity.class);
    }
}
