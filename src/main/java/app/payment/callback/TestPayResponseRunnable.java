package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayResultHandler;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Fills the response extras of a test payment and opens the response screen.
 */
public final class TestPayResponseRunnable implements Runnable {
    public final TestPayResultHandler handler;
    public final ProgressDialog dialog;
    public final String responseString;
    public final Boolean paymentSuccess;

    public TestPayResponseRunnable(TestPayResultHandler handler, ProgressDialog dialog, String responseString, Boolean paymentSuccess) {
        this.handler = handler;
        this.dialog = dialog;
        this.responseString = responseString;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        // extraParams lives on the activity and is reused, so each put overwrites any value from
        // an earlier run.
        handler.activity.extraParams.put("navigation_path", handler.activity.navigationPath);
        handler.activity.extraParams.put("current_activity", handler.activity.currentActivity);
        handler.activity.extraParams.put("response_object_string", responseString);
        // Stored as the text "true" or "false". A null paymentSuccess would give "null" here and
        // then throw when unboxed below.
        handler.activity.extraParams.put("payment_status", String.valueOf(paymentSuccess));
        handler.activity.extraParams.put("payment_type", handler.activity.paymentType);
        handler.activity.extraParams.put("previous_activity", "Pay Confirm Activity");
        handler.activity.extraParams.put("smartlife_request_object", (handler.activity.json.f(handler.activity.smartLifeObject)));
        handler.activity.extraParams.put("activity_type", "dynamic");
        if (paymentSuccess) {
            handler.activity.extraParams.put("title", handler.activity.getResources().getString(R.string.paymentsuccess));
        } else {
            handler.activity.extraParams.put("title", handler.activity.getResources().getString(R.string.paymentfailed));
        }
        // The button is re-enabled before navigating, so it works again if the user returns to
        // this screen.
        Utils.enableButton(handler.activity.bottomButtonLayout);
        Utils.navigateToAnotherActivityWithExtras(handler.activity, ResponseActivity.class, handler.activity.extraParams);
    }
}
