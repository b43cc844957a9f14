/*
 * Runs the same logout chain as CollectPrefsAndClearCallback, but split between a Context and a
 * HomeActivity. Entries are read into one map, and clearAllPref runs on context with a
 * SaveThenLogoutCallback. That callback saves the map through context, then
 * LogoutNavigationCallback starts BaseActivity from the activity with the user_logout extra.
 */
package app.home.callbacks;

import android.content.Context;

import app.ui.helpers.UiHelpers;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Utils.Utils;

public final class CollectPrefsThenClearCallback implements FinishCallback {
    public final Context context;
    public final HomeActivity listener;

    @Override
    public final void onFinished() {
        HomeActivity listener = this.listener;
        Context context = this.context;
        // listener is checked before any read, so a null activity throws NullPointerException
        // without touching preferences.
        Objects.requireNonNull(listener);
        HashMap values = new HashMap();
        UiHelpers.putSharedPrefValues(context, "last_login_credential", values, "last_login_credential", context, "fingerprint_status", "fingerprint_status", context, "face_id_status", "face_id_status");
        UiHelpers.putSharedPrefValues(context, "mCash PIN", values, "mCash PIN", context, "default_payment_method", "default_payment_method", context, "Smart Cash PIN", "Smart Cash PIN");
        values.put("favourite_list", Utils.getObjectFromSharedPref(context, "favourite_list"));
        values.put("accessToken", Utils.getObjectFromSharedPref(context, "accessToken"));
        // These four reads go through listener instead of context, and they fill the same
        // map.
        values.put("confirm_status", Utils.getObjectFromSharedPref(listener, "confirm_status"));
        values.put("app_version", Utils.getObjectFromSharedPref(listener, "app_version"));
        values.put("server_url", Utils.getObjectFromSharedPref(listener, "server_url"));
        values.put("Firebase device key", Utils.getObjectFromSharedPref(listener, "Firebase device key"));
        // The map goes to SaveThenLogoutCallback by reference and is saved from that callback's
        // onFinished, so every value must be read before this call.
        Utils.clearAllPref(context, new SaveThenLogoutCallback(listener, context, values));
    }

    public CollectPrefsThenClearCallback(HomeActivity listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
