/*
 * Handles the back button on the profile screen: a click runs the activity's own onBackPressed, so
 * it acts like the system back key.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;

public final class ProfileBackClickListener implements View.OnClickListener {

    public final ProfileActivity profileActivity;

    public ProfileBackClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View it) {
        this.profileActivity.onBackPressed();
    }
}
