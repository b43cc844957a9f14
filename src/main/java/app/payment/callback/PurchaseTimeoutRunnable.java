/*
 * Runs when the purchase wait on VoucherPurchaseActivity ends: the purchase button is always
 * re-enabled, but the screen is left for ResponseActivity only when canRetry was set true by
 * PurchaseResponseCallback.onSuccess.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherPurchaseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Re-enables the purchase button and, if the request had timed out, opens the response screen. */
public final class PurchaseTimeoutRunnable implements Runnable {
    public final VoucherPurchaseActivity.EvoucherReceiver callback;

    public PurchaseTimeoutRunnable(VoucherPurchaseActivity.EvoucherReceiver callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Utils.enableButton(callback.owner.buttonLayout);
        if (callback.owner.canRetry) {
            // Cancelling the timer first keeps it from firing again after this screen has moved
            // on.
            callback.owner.timer.cancel();
            Utils.navigateToAnotherActivityWithExtras(callback.owner, ResponseActivity.class, callback.owner.requestParams);
            // The progress dialog may never have been created, hence the null check.
            if (callback.owner.progressDialog != null) {
                callback.owner.progressDialog.dismiss();
            }
            // Finished after navigation so the purchase screen is not left on the back stack.
            callback.owner.finish();
        }
    }
}
