/*
 * Starts the home screen's logout chain. It reads twelve shared-preference entries, including
 * accessToken, into a map, then calls clearAllPref with a SavePrefsThenLogoutCallback. That
 * callback writes the map back, then LogoutCallback starts BaseActivity in a fresh task with the
 * user_logout extra.
 */
package app.home.callbacks;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Utils.Utils;

public final class CollectPrefsAndClearCallback implements FinishCallback {
   public final HomeActivity activity;

   @Override
   public final void onFinished() {
      HomeActivity activity = this.activity;
      // A null activity throws here, before any read.
      Objects.requireNonNull(activity);
      HashMap values = new HashMap();
      values.put("last_login_credential", Utils.getObjectFromSharedPref(activity, "last_login_credential"));
      values.put("fingerprint_status", Utils.getObjectFromSharedPref(activity, "fingerprint_status"));
      values.put("face_id_status", Utils.getObjectFromSharedPref(activity, "face_id_status"));
      values.put("mCash PIN", Utils.getObjectFromSharedPref(activity, "mCash PIN"));
      values.put("default_payment_method", Utils.getObjectFromSharedPref(activity, "default_payment_method"));
      values.put("Smart Cash PIN", Utils.getObjectFromSharedPref(activity, "Smart Cash PIN"));
      values.put("favourite_list", Utils.getObjectFromSharedPref(activity, "favourite_list"));
      // accessToken is read and kept here rather than set to null. logged_in_user and
      // merchant_string are left out of the map entirely.
      values.put("accessToken", Utils.getObjectFromSharedPref(activity, "accessToken"));
      values.put("confirm_status", Utils.getObjectFromSharedPref(activity, "confirm_status"));
      values.put("app_version", Utils.getObjectFromSharedPref(activity, "app_version"));
      values.put("server_url", Utils.getObjectFromSharedPref(activity, "server_url"));
      values.put("Firebase device key", Utils.getObjectFromSharedPref(activity, "Firebase device key"));
      Utils.clearAllPref(activity, new SavePrefsThenLogoutCallback(activity, values));
   }

   public CollectPrefsAndClearCallback(HomeActivity activity) {
      this.activity = activity;
   }
}
