package ixnozo.smartpay.Utils;

import android.content.Context;

import app.net.interfaces.FinishCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;

// Anonymous class created from Utils$10

public class Utils$10$1
   implements FinishCallback
{

   public final Utils$10 this$0;
   public final Context val$context;

   public Utils$10$1(Utils$10 outer, Context context)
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
