/*
 * Turns an extend subscription result into extras for the response screen, then closes the current
 * screen and opens that one. All values are written into the activity's shared extraParams map, so
 * keys already there are overwritten and other keys pass along untouched. paymentSuccess picks the
 * title and must not be null, since the if statement unboxes it.
 */
package app.balance.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Fills the response extras of an extend subscription payment and opens the response screen.
 */
public final class ExtendSubscriptionResponseRunnable implements Runnable {
    public final ExtendSubscriptionConfirmCallback handler;
    public final ProgressDialog dialog;
    public final String responseString;
    public final Boolean paymentSuccess;

    public ExtendSubscriptionResponseRunnable(ExtendSubscriptionConfirmCallback handler, ProgressDialog dialog, String responseString, Boolean paymentSuccess) {
        this.handler = handler;
        this.dialog = dialog;
        this.responseString = responseString;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        handler.activity.extraParams.put("navigation_path", handler.activity.navigationPath);
        handler.activity.extraParams.put("current_activity", handler.activity.currentActivity);
        handler.activity.extraParams.put("response_object_string", responseString);
        // Sent as text, e.g. true becomes "true".
        handler.activity.extraParams.put("payment_status", String.valueOf(paymentSuccess));
        handler.activity.extraParams.put("payment_type", handler.activity.paymentType);
        if (paymentSuccess) {
            handler.activity.extraParams.put("title", handler.activity.getResources().getString(R.string.paymentsuccess));
        } else {
            handler.activity.extraParams.put("title", handler.activity.getResources().getString(R.string.paymentfailed));
        }
        // Falls back to "Subscription" when no previous screen was recorded.
        handler.activity.extraParams.put("previous_activity", handler.activity.previousActivity != null ? handler.activity.previousActivity : "Subscription");
        // Finishing before navigating keeps this screen out of the back stack. The finish takes
        // effect only after this run returns, so the activity still works as the context for the
        // launch.
        handler.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(handler.activity, ResponseActivity.class, handler.activity.extraParams);
    }
}
