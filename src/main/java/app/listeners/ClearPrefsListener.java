/*
 * Reads twelve named preference values into a map, then clears every preference and hands the map
 * to SavePrefsListener, which is given to Utils.clearAllPref as its FinishCallback. This is the
 * first link of the logout chain. ClearPrefsListener starts the clear, SavePrefsListener writes
 * the map back, and LogoutListener restarts the app at BaseActivity. All three share the same
 * MyAlertDialog.LogoutClickListener owner and reach the Android context through owner.activity.
 */
package app.listeners;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.MyAlertDialog;
import ixnozo.smartpay.Utils.Utils;

public final class ClearPrefsListener implements FinishCallback {
    public final MyAlertDialog.LogoutClickListener owner;

    @Override
    public final void onFinished() {
        // The map is filled before the clear is started, so it holds each key's value as it stood
        // before clearAllPref runs.
        HashMap<String,Object> preference = new HashMap<>();
        preference.put("last_login_credential", Utils.getObjectFromSharedPref(owner.activity,"last_login_credential"));
        preference.put("fingerprint_status", Utils.getObjectFromSharedPref(owner.activity,"fingerprint_status"));
        preference.put("face_id_status", Utils.getObjectFromSharedPref(owner.activity,"face_id_status"));
        preference.put("mCash PIN", Utils.getObjectFromSharedPref(owner.activity,"mCash PIN"));
        preference.put("default_payment_method", Utils.getObjectFromSharedPref(owner.activity,"default_payment_method"));
        preference.put("Smart Cash PIN", Utils.getObjectFromSharedPref(owner.activity,"Smart Cash PIN"));
        preference.put("favourite_list", Utils.getObjectFromSharedPref(owner.activity,"favourite_list"));
        preference.put("accessToken", Utils.getObjectFromSharedPref(owner.activity,"accessToken"));
        preference.put("confirm_status", Utils.getObjectFromSharedPref(owner.activity,"confirm_status"));
        preference.put("app_version", Utils.getObjectFromSharedPref(owner.activity,"app_version"));
        preference.put("server_url", Utils.getObjectFromSharedPref(owner.activity,"server_url"));
        preference.put("Firebase device key", Utils.getObjectFromSharedPref(owner.activity,"Firebase device key"));
        // Only the keys put into the map above are handed on for saving back. To carry another
        // preference across logout, add a put before this call.
        Utils.clearAllPref(owner.activity, new SavePrefsListener(owner, preference));
    }

    public ClearPrefsListener(MyAlertDialog.LogoutClickListener owner) {
        super();
        this.owner = owner;
    }
}
