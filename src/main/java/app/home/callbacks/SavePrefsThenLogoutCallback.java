/*
 * Middle step of CollectPrefsAndClearCallback's logout chain. After the clear, it writes the kept
 * map back in one batch and passes LogoutCallback as that batch's completion callback, so logout
 * navigation follows the write.
 */
package app.home.callbacks;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SavePrefsThenLogoutCallback implements FinishCallback {
   public final HomeActivity activity;
   public final HashMap values;

   @Override
   public final void onFinished() {
      HomeActivity activity = this.activity;
      HashMap values = this.values;
      Objects.requireNonNull(activity);
      Utils.saveMultipleObjectsInSharedPref(activity, values, new LogoutCallback(activity));
   }

   public SavePrefsThenLogoutCallback(HomeActivity activity, HashMap values) {
      this.activity = activity;
      this.values = values;
   }
}
