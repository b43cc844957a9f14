/*
 * Handles a second back control on the support screen, wired the same way: a click calls the
 * activity's onBackPressed and returns to the previous screen.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;

public final class SupportBackNavListener implements View.OnClickListener {
    public final SupportActivity supportActivity;

    public SupportBackNavListener(SupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public final void onClick(View it) {
        supportActivity.onBackPressed();
    }
}
