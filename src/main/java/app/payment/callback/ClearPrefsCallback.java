/*
 * Preserves a fixed set of preference entries across a full preference wipe: each named value is
 * read into a map, and the map travels inside the SaveMultipleTask handed to Utils.clearAllPref.
 * The reads must all finish before the clear call, because the map is the only copy of those
 * values passed onward.
 */
package app.payment.callback;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Collects the preferences to keep, then clears all preferences and passes the kept values to SaveMultipleTask. */
public final class ClearPrefsCallback implements FinishCallback {
    public final ResponseActivity activity;

    public ClearPrefsCallback(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // Raw map keyed by the exact preference names; each key must match its stored name
        // character for character, spaces and case included, such as "mCash PIN", or the read and
        // the later write miss.
        HashMap preferences = new HashMap();
        preferences.put("last_login_credential", Utils.getObjectFromSharedPref(activity, "last_login_credential"));
        preferences.put("fingerprint_status", Utils.getObjectFromSharedPref(activity, "fingerprint_status"));
        preferences.put("face_id_status", Utils.getObjectFromSharedPref(activity, "face_id_status"));
        preferences.put("mCash PIN", Utils.getObjectFromSharedPref(activity, "mCash PIN"));
        preferences.put("Smart Cash PIN", Utils.getObjectFromSharedPref(activity, "Smart Cash PIN"));
        preferences.put("favourite_list", Utils.getObjectFromSharedPref(activity, "favourite_list"));
        preferences.put("accessToken", Utils.getObjectFromSharedPref(activity, "accessToken"));
        preferences.put("app_version", Utils.getObjectFromSharedPref(activity, "app_version"));
        preferences.put("server_url", Utils.getObjectFromSharedPref(activity, "server_url"));
        preferences.put("login_credential_string", Utils.getObjectFromSharedPref(activity, "login_credential_string"));
        preferences.put("Firebase device key", Utils.getObjectFromSharedPref(activity, "Firebase device key"));
        // A SaveMultipleTask is passed in as the completion argument of clearAllPref rather than
        // run here, so the kept values are handed on only through that call.
        Utils.clearAllPref(activity, new SaveMultipleTask(activity, preferences));
    }
}
