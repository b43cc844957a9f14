/*
 * Handles taps in MCashActivity's PIN menu. "Save PIN" and "Change PIN" close the menu and open
 * ChangePasswordActivity with the activity's params, and any other entry asks for PIN reset
 * confirmation through a dialog bound to an MCashCallback.
 */
package app.balance.callback;

import android.view.View;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Activities.SideDrawer.MCashActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.Utils.Utils;

public final class MCashItemClickListener implements ItemClickListener {
    public final MCashActivity activity;

    public MCashItemClickListener(MCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        MCashActivity MCashActivity = this.activity;
        Class cls = ChangePasswordActivity.class;
        GeneralObject object = (GeneralObject) MCashActivity.items.get(position);
        // The tapped name is stored in the shared params before branching, so
        // ChangePasswordActivity receives which entry was chosen.
        MCashActivity.params.put("current_activity", object.getName());
        if (object.getName().equals("Save PIN") || object.getName().equals("Change PIN")) {
            // finish() only schedules the activity to close, so the navigation call below still
            // runs with the same params.
            MCashActivity.finish();
            Utils.navigateToAnotherActivityWithExtras(MCashActivity, cls, MCashActivity.params);
            return;
        }
        Utils.showResetPinDialog(MCashActivity, 
                "PIN Reset Confirmation", 
                "Do you really want to reset the PIN?", 
                "YES RESET", 
                "NO THANKS", 
                new MCashCallback(MCashActivity));
    }
}
