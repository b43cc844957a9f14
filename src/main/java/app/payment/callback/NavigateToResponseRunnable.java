package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Re-enables the purchase button, closes the purchase screen and opens ResponseActivity with the purchase extras. */
public final class NavigateToResponseRunnable implements Runnable {
    public final SaveVouchersCallback.VouchersSavedCallback callback;

    public NavigateToResponseRunnable(SaveVouchersCallback.VouchersSavedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Utils.enableButton(callback.owner.activity.buttonLayout);
        // finish() only schedules closing, so the activity is still a valid context for the
        // navigation that follows.
        callback.owner.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(callback.owner.activity, ResponseActivity.class, callback.owner.activity.requestParams);
    }
}
