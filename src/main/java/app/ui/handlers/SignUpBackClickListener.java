/*
 * View click listener that forwards a tap to SignUpConfirmActivity.onBackPressed, giving the
 * on-screen control the same exit path as the system back action.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;

public final class SignUpBackClickListener implements View.OnClickListener {
    public final SignUpConfirmActivity owner;

    public SignUpBackClickListener(SignUpConfirmActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onBackPressed();
    }
}
