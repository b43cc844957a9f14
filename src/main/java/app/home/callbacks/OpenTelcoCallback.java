/*
 * Completion callback for CategoryClickHandler's Telco branch, created only after a stored PIN was
 * found. It goes from context to TelcoActivity with the category extras once the non-dynamic
 * print_object is saved.
 */
package app.home.callbacks;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.TelcoActivity;
import ixnozo.smartpay.Utils.Utils;

public final class OpenTelcoCallback implements FinishCallback {
   public final Context context;

   public final HashMap extras;

   @Override
   public final void onFinished() {
      Context context = this.context;
      HashMap extras = this.extras;
      int flag = HomeActivity.initialFlag;
      Utils.navigateToAnotherActivityWithExtras(context, TelcoActivity.class, extras);
   }

   public OpenTelcoCallback(Context context, HashMap extras) {
      this.context = context;
      this.extras = extras;
   }
}
