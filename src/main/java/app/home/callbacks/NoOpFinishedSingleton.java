/*
 * Shared FinishCallback singleton, created in a static initializer, for callers that must pass a
 * completion callback yet need nothing done afterwards.
 */
package app.home.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;

public final class NoOpFinishedSingleton implements FinishCallback {
   public static final NoOpFinishedSingleton INSTANCE;

   @Override
   public final void onFinished() {
      int flag = HomeActivity.initialFlag;
   }

   static {
      NoOpFinishedSingleton instance = new NoOpFinishedSingleton();
      INSTANCE = instance;
   }
}
