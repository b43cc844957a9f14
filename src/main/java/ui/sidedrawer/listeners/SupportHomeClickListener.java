/*
 * Handles the home button on the support screen: a click passes the support activity and
 * HomeActivity's class to Utils.navigateWithoutHistory. The back buttons, by contrast, only return
 * to the previous screen.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SupportHomeClickListener implements View.OnClickListener {
    public final SupportActivity supportActivity;

    public SupportHomeClickListener(SupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public final void onClick(View it) {
        Utils.navigateWithoutHistory(this.supportActivity, HomeActivity.class);
    }
}
