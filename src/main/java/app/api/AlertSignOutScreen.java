/*
 * Signs the user out but keeps a chosen set of settings. onFinished copies twelve
 * shared-preference entries into a map and then clears all preferences. The restore step
 * (SaveAndRedirectCallbackThird) writes the copied entries back, and the redirect step
 * (LogoutRedirectCallbackThird) restarts the app at BaseActivity. Each step is started from the
 * previous step's FinishCallback, so they run in a fixed order: read, clear, restore, redirect.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

public final class AlertSignOutScreen implements FinishCallback {
    public final Context context;

    public AlertSignOutScreen(Context context) {
        this.context = context;
    }

    @Override
    public final void onFinished() {
        // keep these values across the preference reset
        HashMap savePref = new HashMap();
        // Every read must happen before clearAllPref below. A key listed here survives the reset;
        // a key left out is lost.
        savePref.put("last_login_credential", Utils.getObjectFromSharedPref(context, "last_login_credential"));
        savePref.put("fingerprint_status", Utils.getObjectFromSharedPref(context, "fingerprint_status"));
        savePref.put("face_id_status", Utils.getObjectFromSharedPref(context, "face_id_status"));
        savePref.put("mCash PIN", Utils.getObjectFromSharedPref(context, "mCash PIN"));
        savePref.put("default_payment_method", Utils.getObjectFromSharedPref(context, "default_payment_method"));
        savePref.put("Smart Cash PIN", Utils.getObjectFromSharedPref(context, "Smart Cash PIN"));
        savePref.put("favourite_list", Utils.getObjectFromSharedPref(context, "favourite_list"));
        savePref.put("accessToken", Utils.getObjectFromSharedPref(context, "accessToken"));
        savePref.put("confirm_status", Utils.getObjectFromSharedPref(context, "confirm_status"));
        savePref.put("app_version", Utils.getObjectFromSharedPref(context, "app_version"));
        savePref.put("server_url", Utils.getObjectFromSharedPref(context, "server_url"));
        savePref.put("Firebase device key", Utils.getObjectFromSharedPref(context, "Firebase device key"));

        // The restore step gets the map that was filled above, so it writes back exactly these
        // twelve keys.
        Utils.clearAllPref(context, new SaveAndRedirectCallbackThird(context, savePref));
    }
}
