/*
 * Handles the home button on the about screen: a click passes the about activity and
 * HomeActivity's class to Utils.navigateWithoutHistory. The back button, by contrast, only returns
 * to the previous screen.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Utils.Utils;

public final class AboutHomeClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public AboutHomeClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View it) {
        Utils.navigateWithoutHistory(this.aboutActivity, HomeActivity.class);

    }
}
