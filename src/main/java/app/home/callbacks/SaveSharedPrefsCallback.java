package app.home.callbacks;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Writes the collected map back into shared preferences after a clear, then hands control back to
 * the activity.
 */
public final class SaveSharedPrefsCallback implements FinishCallback {
  public final BaseActivity activity;

  public final HashMap values;

  @Override
  public final void onFinished() {
      BaseActivity activity = this.activity;
      // activity::setupLayout is passed as the completion callback, so it runs once the batch
      // write finishes.
      Utils.saveMultipleObjectsInSharedPref(activity, values, activity::setupLayout);
   }

   public SaveSharedPrefsCallback(BaseActivity activity, HashMap values) {
      this.activity = activity;
      this.values = values;
   }
}
