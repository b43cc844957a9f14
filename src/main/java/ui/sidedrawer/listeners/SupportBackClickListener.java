/*
 * Handles the back button on the support screen: a click runs the activity's own onBackPressed, so
 * it acts like the system back key.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;

public final class SupportBackClickListener implements View.OnClickListener {

    public final SupportActivity supportActivity;

    public SupportBackClickListener(SupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public final void onClick(View it) {
        this.supportActivity.onBackPressed();
    }
}
