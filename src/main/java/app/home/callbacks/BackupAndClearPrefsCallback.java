/*
 * Reads selected shared-preference entries into a map, then calls clearAllPref with a
 * SaveSharedPrefsCallback that holds the map. That callback writes the map back and passes
 * activity::setupLayout as its own completion step. The reads happen before the clear call, so the
 * values come from preferences as they stood before clearing.
 */
package app.home.callbacks;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Utils.Utils;

public final class BackupAndClearPrefsCallback implements FinishCallback {
   public final BaseActivity activity;

   @Override
   public final void onFinished() {
      BaseActivity activity = this.activity;
      // A null activity throws NullPointerException here, before any preference is read.
      Objects.requireNonNull(activity);
      HashMap values = new HashMap();
      values.put("last_login_credential", Utils.getObjectFromSharedPref(activity, "last_login_credential"));
      values.put("fingerprint_status", Utils.getObjectFromSharedPref(activity, "fingerprint_status"));
      values.put("face_id_status", Utils.getObjectFromSharedPref(activity, "face_id_status"));
      values.put("mCash PIN", Utils.getObjectFromSharedPref(activity, "mCash PIN"));
      values.put("default_payment_method", Utils.getObjectFromSharedPref(activity, "default_payment_method"));
      values.put("Smart Cash PIN", Utils.getObjectFromSharedPref(activity, "Smart Cash PIN"));
      values.put("favourite_list", Utils.getObjectFromSharedPref(activity, "favourite_list"));
      values.put("confirm_status", Utils.getObjectFromSharedPref(activity, "confirm_status"));
      values.put("app_version", Utils.getObjectFromSharedPref(activity, "app_version"));
      values.put("server_url", Utils.getObjectFromSharedPref(activity, "server_url"));
      values.put("Firebase device key", Utils.getObjectFromSharedPref(activity, "Firebase device key"));
      // These three keys get null instead of a read value, so the batch write that follows stores
      // null for them. CollectPrefsAndClearCallback, by contrast, carries accessToken over.
      values.put("logged_in_user", null);
      values.put("merchant_string", null);
      values.put("accessToken", null);
      Utils.clearAllPref(activity, new SaveSharedPrefsCallback(activity, values));
   }

   public BackupAndClearPrefsCallback(BaseActivity activity) {
      this.activity = activity;
   }
}
