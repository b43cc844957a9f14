/*
 * Turns a test payment result into extras for the response screen and opens it. Entries go into
 * the activity's shared params map and overwrite earlier values under the same keys. The request
 * object goes along as text serialised by the activity's json field, and the previous screen is
 * fixed as "Pay Confirm Activity". Unlike the extend subscription path, this screen is not
 * finished, so its bottom button is re-enabled for when the user comes back.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Fills the response extras of a test payment and opens the response screen.
 */
public final class TestPayResponseRunnable implements Runnable {
    public final TestPayActivity handler;
    public final ProgressDialog dialog;
    public final String responseString;
    public final Boolean paymentSuccess;

    public TestPayResponseRunnable(TestPayActivity handler, ProgressDialog dialog, String responseString, Boolean paymentSuccess) {
        this.handler = handler;
        this.dialog = dialog;
        this.responseString = responseString;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        handler.params.put("navigation_path", handler.navigationPath);
        handler.params.put("current_activity", handler.currentActivity);
        handler.params.put("response_object_string", responseString);
        handler.params.put("payment_status", String.valueOf(paymentSuccess));
        handler.params.put("payment_type", handler.paymentType);
        handler.params.put("previous_activity", "Pay Confirm Activity");
        handler.params.put("smartlife_request_object", (handler.json.toJson(handler.smartLifeObject)));
        handler.params.put("activity_type", "dynamic");
        // paymentSuccess must not be null, since the if statement unboxes it; the String.valueOf
        // call above would have sent "null".
        if (paymentSuccess) {
            handler.params.put("title", handler.getResources().getString(R.string.paymentsuccess));
        } else {
            handler.params.put("title", handler.getResources().getString(R.string.paymentfailed));
        }
        Utils.enableButton(handler.bottomButtonLayout);
        Utils.navigateToAnotherActivityWithExtras(handler, ResponseActivity.class, handler.params);
    }
}
