/*
 * Implements FinishCallback by sending the user to HomeActivity, so a flow that accepts a
 * FinishCallback can end on the home screen.
 */
package ixnozo.smartpay.Utils;

import android.content.Context;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;

/** Opens Home, without history, once the saved e-vouchers are synced. */
public class EvoucherSyncHomeCallback
   implements FinishCallback
{

   public final Runnable task;
   public final Context context;

   public EvoucherSyncHomeCallback(Runnable task, Context context)
   {
      this.task = task;
      this.context = context;
   }

   @Override
   public void onFinished()
   {
      // Navigation starts from the context given to the constructor.
      Utils.navigateWithoutHistory(context, HomeActivity.class);
   }

}
