/*
 * FinishCallback that, when triggered, writes the held map to shared preferences through
 * Utils.saveMultipleObjectsInSharedPref, using the activity as context and a LogoutCallback for
 * that activity as the completion callback.
 */
package app.payment.callback;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** FinishCallback that saves multiple values to shared preferences. */
public final class SaveMultipleTask implements FinishCallback {
    public final ResponseActivity activity;
    /**
     * Raw HashMap, so its key and value types are not checked here.
     */
    public final HashMap values;
    public SaveMultipleTask(ResponseActivity activity, HashMap values) { this.activity = activity; this.values = values; }
    @Override public final void onFinished() {
        ResponseActivity activity = this.activity; HashMap values = this.values;
        Utils.saveMultipleObjectsInSharedPref(activity, values, new LogoutCallback(activity));
    }
}
