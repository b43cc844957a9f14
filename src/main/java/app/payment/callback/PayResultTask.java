package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.PayResultCallback;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Runnable that stores a payment result in PayActivity's extras and opens ResponseActivity. */
public final class PayResultTask implements Runnable {
    public final PayResultCallback callback;
    public final String resultString;
    public final ProgressDialog progressDialog;
    public final Boolean success;
    public PayResultTask(PayResultCallback callback, ProgressDialog progressDialog, String resultString, Boolean success) { this.callback = callback; this.progressDialog = progressDialog; this.resultString = resultString; this.success = success; }
    @Override public final void run() {
        PayResultCallback callback = this.callback; ProgressDialog progressDialog = this.progressDialog; String resultString = this.resultString; Boolean success = this.success;
        // progressDialog must not be null; it is dismissed before the extras are filled and
        // navigation starts.
        progressDialog.dismiss();
        callback.activity.extras.put("navigation_path", callback.activity.navigationPath);
        callback.activity.extras.put("current_activity", callback.activity.currentActivity);
        callback.activity.extras.put("response_object_string", resultString);
        // success must not be null. This put would store "null", and booleanValue() below would
        // then throw.
        callback.activity.extras.put("payment_status", String.valueOf(success));
        callback.activity.extras.put("payment_type", callback.activity.paymentType);
        callback.activity.extras.put("previous_activity", "Cash In");
        callback.activity.extras.put("smartlife_request_object", callback.activity.jsonConverter.toJson(callback.activity.requestObject));
        // The title comes from string resources here, not from a base title with " Successful" or
        // " Failed" appended.
        if (success.booleanValue()) { callback.activity.extras.put("title", callback.activity.getResources().getString(R.string.paymentsuccess)); }
        else { callback.activity.extras.put("title", callback.activity.getResources().getString(R.string.paymentfailed)); }
        // No object_string, object_2_string or primary_field_name keys are written here. Any such
        // values already in extras are passed on to ResponseActivity unchanged.
        Utils.enableButton(callback.activity.payButton);
        Utils.navigateToAnotherActivityWithExtras(callback.activity, ResponseActivity.class, callback.activity.extras);
    }
}
