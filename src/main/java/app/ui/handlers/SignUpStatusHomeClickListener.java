/*
 * Click listener that sends the user from the sign-up status screen to HomeActivity through
 * Utils.navigateWithoutHistory, with no extras and no other change of state.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SignUpStatusHomeClickListener implements View.OnClickListener {
    public final SignUpStatusActivity activity;

    public SignUpStatusHomeClickListener(SignUpStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Utils.navigateWithoutHistory(activity, HomeActivity.class);
    }
}
