/*
 * View click listener that forwards a tap to the owning ResetPasswordVerificationCode screen's
 * onBackPressed, so the on-screen control takes the same exit path as the system back action.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;

public final class BackPressClickListener implements View.OnClickListener {
    public final ResetPasswordVerificationCode owner;

    public BackPressClickListener(ResetPasswordVerificationCode owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onBackPressed();
    }

}
