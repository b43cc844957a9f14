/*
 * Handles the back button on the about screen: a click runs the activity's own onBackPressed, so
 * it acts like the system back key.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;

public final class AboutBackClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public AboutBackClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View it) {
        this.aboutActivity.onBackPressed();
    }
}
