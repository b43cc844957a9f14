/*
 * Ends the NSB cash deposit flow: it closes the progress dialog, builds a string map of
 * ResponseActivity extras from the deposit request, the outcome and fields of the activity reached
 * through the callback, then finishes that activity and opens ResponseActivity. The amount,
 * account number, raw response and status all travel as strings under fixed keys that
 * ResponseActivity reads.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Entities.NSBBankDepositRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Closes the progress dialog and opens ResponseActivity with the NSB cash deposit result. */
public final class DepositResultRunnable implements Runnable {
    public final PaymentConfirmCallback callback;
    public final ProgressDialog dialog;
    public final NSBBankDepositRequest request;
    public final String responseString;
    public final Boolean success;

    public DepositResultRunnable(PaymentConfirmCallback callback, ProgressDialog dialog, NSBBankDepositRequest request, String responseString, Boolean success) {
        this.callback = callback;
        this.dialog = dialog;
        this.request = request;
        this.responseString = responseString;
        this.success = success;
    }

    @Override
    public final void run() {
        // Dismissed first so the dialog is gone before the activity that owns it finishes below.
        dialog.dismiss();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("object_2_string", request.getTransactionAmount());
        extras.put("object_string", request.getUtilityAccountNumber());
        extras.put("primary_field_name", String.valueOf(callback.activity.accountNumberLabel.getText().toString()));
        extras.put("navigation_path", callback.activity.navigationPath);
        extras.put("current_activity", callback.activity.currentActivity);
        extras.put("response_object_string", responseString);
        // String.valueOf on the Boolean gives "true" or "false", and "null" if success is null.
        extras.put("payment_status", String.valueOf(success));
        extras.put("payment_type", callback.activity.paymentType);
        extras.put("previous_activity", "NSB cash deposit Activity");
        extras.put("smartlife_request_object", callback.activity.jsonMapper.toJson(callback.activity.smartLifeObject));
        // Unboxes success to choose the success or failure title; a null success throws a
        // NullPointerException here.
        extras.put("title", success ? callback.activity.getResources().getString(R.string.depositsuccess) : callback.activity.getResources().getString(R.string.depositfailed));
        Utils.enableButton(callback.activity.bottomButtonLayout);
        // The activity is finished before navigation but is still used as the context for starting
        // ResponseActivity.
        callback.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(callback.activity, ResponseActivity.class, extras);
    }
}
