/*
 * Saves the face-unlock switch position to shared preferences. Each change stores the string
 * "enabled" or "disabled" under the key "face_id_status". The completion callback then reads that
 * key back and logs it.
 */
package app.settings.handlers;

import android.util.Log;
import android.widget.CompoundButton;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.SideDrawer.Settings.UserInterfaceActivity;
import ixnozo.smartpay.Utils.Utils;

public class FaceIdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The context used both to save the value and to read it back inside the completion callback.
     */
    public final UserInterfaceActivity activity;

    public FaceIdSwitchListener(UserInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The toggle is enabled
            Utils.saveObjectInSharedPref(this.activity, "face_id_status", "enabled", new FinishCallback() {
                @Override
                public void onFinished() {
                    // The value is read back inside the callback handed to the save, not right
                    // after the call, so the log shows what is stored once the save reports it has
                    // finished.
                    Log.d("SmartPay", Utils.getObjectFromSharedPref(FaceIdSwitchListener.this.activity, "face_id_status"));
                }
            });
        } else {
            // The toggle is disabled
            Utils.saveObjectInSharedPref(this.activity, "face_id_status", "disabled", new FinishCallback() {
                @Override
                public void onFinished() {
                    Log.d("SmartPay", Utils.getObjectFromSharedPref(FaceIdSwitchListener.this.activity, "face_id_status"));
                }
            });
        }
    }
}
