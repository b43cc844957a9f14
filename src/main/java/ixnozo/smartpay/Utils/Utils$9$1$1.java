package ixnozo.smartpay.Utils;

import android.content.Context;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;

// Anonymous class created from Utils$9$1

public class Utils$9$1$1
   implements FinishCallback
{

   public final Runnable this$1;
   public final Context val$context;

   public Utils$9$1$1(Runnable outer, Context context)
   {
      this$1 = outer;
      val$context = context;
   }

   @Override
   public void onFinished()
   {
      Utils.navigateWithoutHistory(val$context, HomeActivity.class);
   }
}
