package ixnozo.smartpay.Utils;

import android.content.Context;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;

// Anonymous class created from Utils$10

public class Utils$10$1
   implements FinishCallback
{

   public final Runnable this$0;
   public final Context val$context;

   public Utils$10$1(Runnable outer, Context context)
   {
      this$0 = outer;
      val$context = context;
   }

   @Override
   public void onFinished()
   {
      Utils.navigateWithoutHistory(val$context, HomeActivity.class);
   }

}
