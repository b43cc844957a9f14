/*
 * Runnable that completes a payment on PayActivity without the object or primary-field extras. It
 * dismisses the progress dialog, fills requestParams with navigation state, the raw result and the
 * serialised request, sets a title from string resources, re-enables the pay button and opens
 * ResponseActivity with the map as extras.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Runnable that stores a payment result in PayActivity's extras and opens ResponseActivity. */
public final class PayResultTask implements Runnable {
    public final PayActivity callback;
    public final String resultString;
    public final ProgressDialog progressDialog;
    public final Boolean success;
    public PayResultTask(PayActivity callback, ProgressDialog progressDialog, String resultString, Boolean success) { this.callback = callback; this.progressDialog = progressDialog; this.resultString = resultString; this.success = success; }
    @Override public final void run() {
        PayActivity callback = this.callback; ProgressDialog progressDialog = this.progressDialog; String resultString = this.resultString; Boolean success = this.success;
        progressDialog.dismiss();
        callback.requestParams.put("navigation_path", callback.navigationPath);
        callback.requestParams.put("current_activity", callback.currentActivity);
        // resultString is stored as given, even when null; no fallback response is built here,
        // unlike PayCompletionTask.
        callback.requestParams.put("response_object_string", resultString);
        callback.requestParams.put("payment_status", String.valueOf(success));
        callback.requestParams.put("payment_type", callback.paymentType);
        callback.requestParams.put("previous_activity", "Cash In");
        callback.requestParams.put("smartlife_request_object", callback.jsonMapper.toJson(callback.smartLifeObject));
        // The title comes from R.string.paymentsuccess or R.string.paymentfailed rather than a
        // passed-in base; unboxing success throws if it is null.
        if (success.booleanValue()) { callback.requestParams.put("title", callback.getResources().getString(R.string.paymentsuccess)); }
        else { callback.requestParams.put("title", callback.getResources().getString(R.string.paymentfailed)); }
        Utils.enableButton(callback.payButtonLayout);
        Utils.navigateToAnotherActivityWithExtras(callback, ResponseActivity.class, callback.requestParams);
    }
}
