/*
 * Runnable that completes a payment through a TestPaymentResultCallback owner. It dismisses the
 * progress dialog and fills the owner activity's extras map with navigation, response, outcome and
 * SmartLife entries. It then re-enables the bottom button layout, finishes the activity and opens
 * ResponseActivity with those extras. It follows PaymentResponseTask but records "Pay Confirm
 * Activity" as the previous screen and adds an activity_type entry.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class TestPaymentResponseTask implements Runnable {
    /**
     * Used only for its activity field, which supplies every value read here and the extras map
     * written below.
     */
    public final TestPaymentResultCallback owner;
    public final ProgressDialog dialog;
    public final String responseObject;
    public final Boolean paymentSuccess;

    public TestPaymentResponseTask(TestPaymentResultCallback owner, ProgressDialog dialog,
                                   String responseObject, Boolean paymentSuccess) {
        this.owner = owner;
        this.dialog = dialog;
        this.responseObject = responseObject;
        this.paymentSuccess = paymentSuccess;
    }

    @Override
    public void run() {
        TestPaymentResultCallback testOwner = owner;
        ProgressDialog d = dialog;
        final String resp = responseObject;
        Boolean status = paymentSuccess;

        d.dismiss();
        final String NAV_KEY = "navigation_path";
        // extras belongs to the activity, so entries it put there earlier are kept and same-key
        // entries are replaced.
        testOwner.activity.extras.put(NAV_KEY, testOwner.activity.navigationPath);

        final String ACTIVITY_KEY = "current_activity";
        testOwner.activity.extras.put(ACTIVITY_KEY, testOwner.activity.currentActivity);

        final String RESULT_KEY = "response_object_string";
        testOwner.activity.extras.put(RESULT_KEY, resp);

        final String PAYMENT_STATUS_KEY = "payment_status";
        // Stored as "true" or "false" for ResponseActivity to read.
        testOwner.activity.extras.put(PAYMENT_STATUS_KEY, String.valueOf(status));

        final String TYPE_KEY = "payment_type";
        testOwner.activity.extras.put(TYPE_KEY, testOwner.activity.paymentType);

        final String PREV_KEY = "previous_activity";
        testOwner.activity.extras.put(PREV_KEY, "Pay Confirm Activity");

        final String REQUEST_OBJECT_KEY = "smartlife_request_object";
        testOwner.activity.extras.put(REQUEST_OBJECT_KEY,
                testOwner.activity.json.toJson(testOwner.activity.smartLifeObject));

        final String ACTIVITY_TYPE_KEY = "activity_type";
        // Fixed value "dynamic"; PaymentResponseTask and NsbDepositResponseTask add no
        // activity_type entry.
        testOwner.activity.extras.put(ACTIVITY_TYPE_KEY, "dynamic");

        final String TITLE_KEY = "title";
        // The boxed status is unboxed here, so a null status throws; otherwise it picks
        // paymentsuccess or paymentfailed as the title.
        if (status) {
            testOwner.activity.extras.put(TITLE_KEY,
                    testOwner.activity.getResources().getString(R.string.paymentsuccess));
        } else {
            testOwner.activity.extras.put(TITLE_KEY,
                    testOwner.activity.getResources().getString(R.string.paymentfailed));
        }
        Utils.enableButton(testOwner.activity.bottomButtonLayout);
        // finish comes before navigation; the activity remains usable as the context for starting
        // ResponseActivity.
        testOwner.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(testOwner.activity, ResponseActivity.class,
                testOwner.activity.extras);
    }
}
