/*
 * Handles the home button on the profile screen: a click passes the profile activity and
 * HomeActivity's class to Utils.navigateWithoutHistory. The back button, by contrast, only returns
 * to the previous screen.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ProfileHomeClickListener implements View.OnClickListener {
    public final ProfileActivity profileActivity;

    public ProfileHomeClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View it) {
        Utils.navigateWithoutHistory(this.profileActivity, HomeActivity.class);
    }
}
