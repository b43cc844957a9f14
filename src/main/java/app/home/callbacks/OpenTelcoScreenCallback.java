/*
 * Completion callback for the eCash and Bank branches. It targets TelcoActivity with the category
 * extras like OpenTelcoCallback, but no PIN check comes before it.
 */
package app.home.callbacks;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.TelcoActivity;
import ixnozo.smartpay.Utils.Utils;

public final class OpenTelcoScreenCallback implements FinishCallback {
   public final Context context;
   public final HashMap extras;

   @Override
   public final void onFinished() {
      Context context = this.context;
      HashMap extras = this.extras;
      int flag = HomeActivity.initialFlag;
      Utils.navigateToAnotherActivityWithExtras(context, TelcoActivity.class, extras);
   }

   public OpenTelcoScreenCallback(Context context, HashMap extras) {
      this.context = context;
      this.extras = extras;
   }
}
