/*
 * Provides one shared FinishCallback, INSTANCE, for calls that need a completion callback but no
 * follow-up action.
 */
package app.home.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;

public final class NoOpFinishedCallback implements FinishCallback {
  public static final NoOpFinishedCallback INSTANCE = new NoOpFinishedCallback();

  @Override
  public final void onFinished() {
    int initFlag = HomeActivity.initialFlag;
  }
}
