package app.payment.callback;

import android.app.ProgressDialog;

import app.net.NetworkConfig;
import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmResultHandler;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Runs after a payment confirmation returns. It closes the progress dialog, fills the host's
 * request parameters and replaces the screen with ResponseActivity.
 */
public final class PaymentResponseTask implements Runnable {
    public final PaymentConfirmResultHandler owner;
    public final ProgressDialog dialog;
    public final String responseObject;
    public final Boolean paymentSuccess;

    public PaymentResponseTask(PaymentConfirmResultHandler owner, ProgressDialog dialog,
                               String responseObject, Boolean paymentSuccess) {
        this.owner = owner;
        this.dialog = dialog;
        this.responseObject = responseObject;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public void run() {
        final PaymentConfirmResultHandler self = owner;
        final ProgressDialog progress = dialog;
        final String responseSnapshot = responseObject;
        final Boolean success = paymentSuccess;

        // The dialog is dismissed first, before the host is finished below.
        progress.dismiss();
        Integer retryCount = NetworkConfig.RETRY_COUNT;
        final String REQ_ID_KEY = "navigation_path";
        self.activity.requestParams.put(REQ_ID_KEY, self.activity.navigationPath);

        final String CUR_ACTIVITY_KEY = "current_activity";
        self.activity.requestParams.put(CUR_ACTIVITY_KEY, self.activity.currentActivity);

        final String RESP_KEY = "response_object_string";
        self.activity.requestParams.put(RESP_KEY, responseSnapshot);

        final String STATUS_KEY = "payment_status";
        // Stored as the text "true" or "false". success must be non-null, since it is also unboxed
        // at the title choice.
        self.activity.requestParams.put(STATUS_KEY, String.valueOf(success));

        final String PAY_TYPE_KEY = "payment_type";
        self.activity.requestParams.put(PAY_TYPE_KEY, self.activity.paymentType);

        final String PREV_ACTIVITY_KEY = "previous_activity";
        // This is a fixed label, not the host's own previous activity.
        self.activity.requestParams.put(PREV_ACTIVITY_KEY, "Cash In");

        final String SMART_LIFE_KEY = "smartlife_request_object";
        self.activity.requestParams.put(SMART_LIFE_KEY,
                self.activity.serializer.f(self.activity.smartLifeObject));

        final String TITLE_KEY = "title";
        if (success)
            self.activity.requestParams.put(TITLE_KEY,
                    self.activity.getResources().getString(R.string.paymentsuccess));
        else
            self.activity.requestParams.put(TITLE_KEY,
                    self.activity.getResources().getString(R.string.paymentfailed));

        // Re-enables the bottom button, then finishes the host and starts ResponseActivity with
        // the same parameter map.
        Utils.enableButton(self.activity.bottomButtonLayout);
        self.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(self.activity, ResponseActivity.class,
                self.activity.requestParams);
    }
}
