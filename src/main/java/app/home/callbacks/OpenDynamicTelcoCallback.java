/*
 * Completion callback for CategoryClickHandler's default branch. Once called after the
 * print_object save, it goes from context to DynamicTelcoActivity with the extras map holding
 * navigation_path, current_activity and category_object_string.
 */
package app.home.callbacks;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.DynamicTelcoActivity;
import ixnozo.smartpay.Utils.Utils;

public final class OpenDynamicTelcoCallback implements FinishCallback {
   public final Context context;

   public final HashMap extras;

   @Override
   public final void onFinished() {
     Context context = this.context;
     HashMap extras = this.extras;
     int flag = HomeActivity.initialFlag;
      Utils.navigateToAnotherActivityWithExtras(context, DynamicTelcoActivity.class, extras);
   }

   public OpenDynamicTelcoCallback(Context context, HashMap extras) {
      this.context = context;
      this.extras = extras;
   }
}
