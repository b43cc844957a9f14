/*
 * Runnable that turns a payment confirmation result into extras for ResponseActivity. It dismisses
 * the progress dialog, writes navigation state, result text, object strings and the serialised
 * request into the activity's requestParams map, then sets a title made from titleBase plus "
 * Successful" or " Failed". Last it re-enables the bottom button, finishes PaymentConfirmActivity
 * and opens ResponseActivity with the map.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Entities.PaymentResponse;
import ixnozo.smartpay.Utils.Utils;

/**
 * Runnable that stores a payment confirmation result in the activity's extras and opens ResponseActivity.
 */
public final class PaymentConfirmResultTask implements Runnable {
    public final PaymentConfirmActivity callback;
    public final String responseString;
    public final ProgressDialog progressDialog;
    /**
     * Boxed Boolean, unboxed in run; a null value throws NullPointerException.
     */
    public final Boolean paymentSuccessful;
    public final String object2String;
    public final String objectString;
    public final String primaryFieldName;
    public final String titleBase;
    public final String failureDescription;

    public PaymentConfirmResultTask(PaymentConfirmActivity callback, ProgressDialog progressDialog, String responseString, Boolean paymentSuccessful, String object2String, String objectString, String primaryFieldName, String titleBase, String failureDescription) { this.callback = callback; this.progressDialog = progressDialog; this.responseString = responseString; this.paymentSuccessful = paymentSuccessful; this.object2String = object2String; this.objectString = objectString; this.primaryFieldName = primaryFieldName; this.titleBase = titleBase; this.failureDescription = failureDescription; }

    @Override
    public final void run() {
        PaymentConfirmActivity callback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;
        String responseString = this.responseString;
        Boolean paymentSuccessful = this.paymentSuccessful;
        String object2String = this.object2String;
        String objectString = this.objectString;
        String primaryFieldName = this.primaryFieldName;
        String titleBase = this.titleBase;
        String failureDescription = this.failureDescription;
        // Must be non-null; it is dismissed before anything else is written.
        progressDialog.dismiss();
        callback.requestParams.put("navigation_path", callback.navigationPath);
        callback.requestParams.put("current_activity", callback.currentActivity);
        callback.requestParams.put("response_object_string", responseString);
        // Stored as the text "true" or "false".
        callback.requestParams.put("payment_status", String.valueOf(paymentSuccessful));
        callback.requestParams.put("payment_type", callback.paymentType);
        // previous_activity is the fixed literal "Cash In" here too.
        callback.requestParams.put("previous_activity", "Cash In");
        callback.requestParams.put("object_2_string", object2String);
        callback.requestParams.put("object_string", objectString);
        callback.requestParams.put("primary_field_name", primaryFieldName);
        callback.requestParams.put("smartlife_request_object", callback.jsonMapper.toJson(callback.smartLifeObject));
        if (paymentSuccessful.booleanValue()) {
            // Example: titleBase "Payment" gives "Payment Successful".
            callback.requestParams.put("title", new StringBuilder().append(titleBase).append(" Successful").toString());
        } else {
            // On a failure with no response string (null, or the "null" org.json gives for a JSON
            // null result), a PaymentResponse with code "0" is built from
            // failureDescription and the typed account number and amount. It replaces the null
            // stored under response_object_string above.
            if (responseString == null || responseString.equals("null")) {
                PaymentResponse paymentResponse = new PaymentResponse();
                paymentResponse.setResponseCode("0");
                paymentResponse.setResponseDescription(failureDescription);
                // Account number and amount are read from the activity's accountNumberValue and
                // amountValue views as their current text.
                paymentResponse.setAccountNumber(callback.accountNumberValue.getText().toString());
                paymentResponse.setTransactionAmount(callback.amountValue.getText().toString());
                callback.requestParams.put("response_object_string", callback.jsonMapper.toJson(paymentResponse));
            }
            callback.requestParams.put("title", new StringBuilder().append(titleBase).append(" Failed").toString());
        }
        Utils.enableButton(callback.bottomButtonLayout);
        // finish() is called before navigating; it only marks the activity to end, so it can still
        // start ResponseActivity, and PaymentConfirmActivity leaves the back stack.
        callback.finish();
        Utils.navigateToAnotherActivityWithExtras(callback, ResponseActivity.class, callback.requestParams);
    }
}
