/*
 * Runnable that completes a payment on PaymentConfirmActivity and hands the result to
 * ResponseActivity. It dismisses the progress dialog and writes navigation, response and outcome
 * entries into the activity's own requestParams map. It then re-enables the bottom button layout,
 * finishes the activity and starts ResponseActivity with requestParams as extras.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PaymentResponseTask implements Runnable {
    public final PaymentConfirmActivity owner;
    public final ProgressDialog dialog;
    public final String responseObject;
    public final Boolean paymentSuccess;

    public PaymentResponseTask(PaymentConfirmActivity owner, ProgressDialog dialog,
                               String responseObject, Boolean paymentSuccess) {
        this.owner = owner;
        this.dialog = dialog;
        this.responseObject = responseObject;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public void run() {
        final PaymentConfirmActivity self = owner;
        final ProgressDialog progress = dialog;
        final String responseSnapshot = responseObject;
        final Boolean success = paymentSuccess;

        progress.dismiss();
        final String REQ_ID_KEY = "navigation_path";
        // Entries go into the activity's existing map, so values the activity put there earlier
        // travel along, and same-key entries are replaced.
        self.requestParams.put(REQ_ID_KEY, self.navigationPath);

        final String CUR_ACTIVITY_KEY = "current_activity";
        self.requestParams.put(CUR_ACTIVITY_KEY, self.currentActivity);

        final String RESP_KEY = "response_object_string";
        self.requestParams.put(RESP_KEY, responseSnapshot);

        final String STATUS_KEY = "payment_status";
        // Stored as "true" or "false"; the boxed flag is unboxed at the title choice below, so
        // null would throw there.
        self.requestParams.put(STATUS_KEY, String.valueOf(success));

        final String PAY_TYPE_KEY = "payment_type";
        self.requestParams.put(PAY_TYPE_KEY, self.paymentType);

        final String PREV_ACTIVITY_KEY = "previous_activity";
        // previous_activity is always "Cash In" here, whatever screen actually led to the payment.
        self.requestParams.put(PREV_ACTIVITY_KEY, "Cash In");

        final String SMART_LIFE_KEY = "smartlife_request_object";
        self.requestParams.put(SMART_LIFE_KEY,
                self.jsonMapper.toJson(self.smartLifeObject));

        final String TITLE_KEY = "title";
        // The flag picks the title: paymentsuccess when true, paymentfailed when false.
        if (success)
            self.requestParams.put(TITLE_KEY,
                    self.getResources().getString(R.string.paymentsuccess));
        else
            self.requestParams.put(TITLE_KEY,
                    self.getResources().getString(R.string.paymentfailed));

        Utils.enableButton(self.bottomButtonLayout);
        // finish only requests the close, so self still works as the context that starts
        // ResponseActivity on the next call.
        self.finish();
        Utils.navigateToAnotherActivityWithExtras(self, ResponseActivity.class,
                self.requestParams);
    }
}
