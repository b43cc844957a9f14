/*
 * Runnable that ends a payment attempt on PayActivity. It dismisses the progress dialog, copies
 * the activity's navigation state, the result, object strings and serialised request into the
 * activity's requestParams map, picks a title, re-enables the pay button and opens
 * ResponseActivity with that map as extras. requestParams lives on the activity and is only added
 * to here, so keys from earlier use stay unless a put below replaces them.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Entities.PaymentResponse;
import ixnozo.smartpay.Utils.Utils;

/** Runnable that stores a completed payment in PayActivity's extras and opens ResponseActivity. */
public final class PayCompletionTask implements Runnable {
    public final PayActivity callback;
    public final String primaryFieldName;
    public final String titleBase;
    public final String failureDescription;
    public final String objectString;
    public final String object2String;
    public final String responseString;
    /**
     * Boxed Boolean; run unboxes it, so a null value throws NullPointerException.
     */
    public final Boolean paymentSuccessful;
    public final ProgressDialog progressDialog;
    public PayCompletionTask(PayActivity callback, ProgressDialog progressDialog, String responseString, Boolean paymentSuccessful, String object2String, String objectString, String primaryFieldName, String titleBase, String failureDescription) { this.callback = callback; this.progressDialog = progressDialog; this.responseString = responseString; this.paymentSuccessful = paymentSuccessful; this.object2String = object2String; this.objectString = objectString; this.primaryFieldName = primaryFieldName; this.titleBase = titleBase; this.failureDescription = failureDescription; }
    @Override public final void run() {
        PayActivity callback = this.callback; ProgressDialog progressDialog = this.progressDialog; String responseString = this.responseString; Boolean paymentSuccessful = this.paymentSuccessful; String object2String = this.object2String; String objectString = this.objectString; String primaryFieldName = this.primaryFieldName; String titleBase = this.titleBase; String failureDescription = this.failureDescription;
        // Dismissed before any extras are built; a null progressDialog would throw here and stop
        // the rest of run.
        progressDialog.dismiss();
        callback.requestParams.put("navigation_path", callback.navigationPath);
        callback.requestParams.put("current_activity", callback.currentActivity);
        callback.requestParams.put("response_object_string", responseString);
        // String.valueOf stores the flag as the text "true" or "false".
        callback.requestParams.put("payment_status", String.valueOf(paymentSuccessful));
        callback.requestParams.put("payment_type", callback.paymentType);
        // previous_activity is the fixed literal "Cash In" for this task.
        callback.requestParams.put("previous_activity", "Cash In");
        callback.requestParams.put("object_2_string", object2String);
        callback.requestParams.put("object_string", objectString);
        callback.requestParams.put("primary_field_name", primaryFieldName);
        // smartLifeObject is serialised with the activity's jsonMapper, so ResponseActivity
        // receives it as a JSON string.
        callback.requestParams.put("smartlife_request_object", callback.jsonMapper.toJson(callback.smartLifeObject));
        // The title is titleBase plus a suffix; "Payment" gives "Payment Successful" or "Payment
        // Failed". On failure, a built PaymentResponse with code "0", failureDescription and the
        // typed account number and amount fills response_object_string only when responseString
        // is null or "null", as org.json gives a JSON null result. A server response is kept in the extras.
        if (paymentSuccessful.booleanValue()) { callback.requestParams.put("title", new StringBuilder().append(titleBase).append(" Successful").toString()); }
        else { if (responseString == null || responseString.equals("null")) { PaymentResponse paymentResponse = new PaymentResponse(); paymentResponse.setResponseCode("0"); paymentResponse.setResponseDescription(failureDescription); paymentResponse.setAccountNumber(callback.accountNumberInput.getText().toString()); paymentResponse.setTransactionAmount(callback.amountInput.getText().toString()); callback.requestParams.put("response_object_string", callback.jsonMapper.toJson(paymentResponse)); } callback.requestParams.put("title", new StringBuilder().append(titleBase).append(" Failed").toString()); }
        // Unlike PaymentConfirmResultTask, PayActivity is not finished here, so its pay button is
        // enabled again for further use.
        Utils.enableButton(callback.payButtonLayout);
        // The whole map goes out as extras, including every key set above and any left from
        // before.
        Utils.navigateToAnotherActivityWithExtras(callback, ResponseActivity.class, callback.requestParams);
    }
}
