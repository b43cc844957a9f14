/*
 * Switch handler that stores the toggle state as the string "enabled" or "disabled" under the
 * shared-preference key confirm_status, then logs the stored value once the save reports finished.
 */
package app.settings.handlers;

import android.util.Log;
import android.widget.CompoundButton;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserInterfaceActivity;
import ixnozo.smartpay.Utils.Utils;

public class ConfirmStatusSwitchListener
implements CompoundButton.OnCheckedChangeListener {
    public final UserInterfaceActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // The two branches differ only in the stored string; each log reads the preference back
        // inside onFinished, so it shows the value as stored rather than the switch state.
        if (bl) {
            Utils.saveObjectInSharedPref(this.activity, "confirm_status", "enabled", new FinishCallback(){

                @Override
                public void onFinished() {
                    Log.d("SmartPay", Utils.getObjectFromSharedPref(ConfirmStatusSwitchListener.this.activity, "confirm_status"));
                }
            });
            return;
        }
        Utils.saveObjectInSharedPref(this.activity, "confirm_status", "disabled", new FinishCallback(){

            @Override
            public void onFinished() {
                Log.d("SmartPay", Utils.getObjectFromSharedPref(ConfirmStatusSwitchListener.this.activity, "confirm_status"));
            }
        });
    }

    public ConfirmStatusSwitchListener(UserInterfaceActivity userInterfaceActivity) {
        this.activity = userInterfaceActivity;
    }
}
