/*
 * Attached to the printing-completed alert shown by PrintCompletedRunnable. A click marks the home
 * button as selected, then leaves for HomeActivity with no back history.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Sets the home button selected and navigates to HomeActivity without history. */
public final class NavigateHomeClickListener implements DialogInterface.OnClickListener {
    public final ResponseActivity callback;

    public NavigateHomeClickListener(ResponseActivity callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Selected before navigation, while ResponseActivity is still the current screen.
        callback.homeButton.setSelected(true);
        Utils.navigateWithoutHistory(callback, HomeActivity.class);
    }
}
