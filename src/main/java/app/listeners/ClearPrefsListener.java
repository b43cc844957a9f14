package app.listeners;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.MyAlertDialog;
import ixnozo.smartpay.Utils.Utils;

/**
 * First step of logout: read the kept values, clear everything, restore them, then restart.
 */
public final class ClearPrefsListener implements FinishCallback {
    public final MyAlertDialog.LogoutClickListener owner;

    @Override
    public final void onFinished() {
        // Kept values must be read before clearAllPref, which wipes them all.
        HashMap<String,Object> preference = new HashMap<>();
        preference.put("last_login_credential", Utils.getObjectFromSharedPref(owner.this$0,"last_login_credential"));
        preference.put("fingerprint_status", Utils.getObjectFromSharedPref(owner.this$0,"fingerprint_status"));
        preference.put("face_id_status", Utils.getObjectFromSharedPref(owner.this$0,"face_id_status"));
        preference.put("mCash PIN", Utils.getObjectFromSharedPref(owner.this$0,"mCash PIN"));
        preference.put("default_payment_method", Utils.getObjectFromSharedPref(owner.this$0,"default_payment_method"));
        preference.put("Smart Cash PIN", Utils.getObjectFromSharedPref(owner.this$0,"Smart Cash PIN"));
        preference.put("favourite_list", Utils.getObjectFromSharedPref(owner.this$0,"favourite_list"));
        preference.put("accessToken", Utils.getObjectFromSharedPref(owner.this$0,"accessToken"));
        preference.put("confirm_status", Utils.getObjectFromSharedPref(owner.this$0,"confirm_status"));
        preference.put("app_version", Utils.getObjectFromSharedPref(owner.this$0,"app_version"));
        preference.put("server_url", Utils.getObjectFromSharedPref(owner.this$0,"server_url"));
        preference.put("Firebase device key", Utils.getObjectFromSharedPref(owner.this$0,"Firebase device key"));
        // To keep another key across logout, add a put above under the same name.
        Utils.clearAllPref(owner.this$0, new SavePrefsListener(owner, preference));
    }

    public ClearPrefsListener(MyAlertDialog.LogoutClickListener owner) {
        super();
        this.owner = owner;
    }
}
