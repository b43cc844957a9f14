/*
 * Runnable that reaches VoucherActivity through handler.callback.activity and closes out a voucher
 * flow by leaving it for ResponseActivity.
 */
package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherFinishHandler;
import ixnozo.smartpay.Utils.Utils;

/** Finishes VoucherActivity, re-enables its submit button and opens ResponseActivity. */
public final class VoucherNavigateTask implements Runnable {
    public final VoucherFinishHandler finishHandler;
    public VoucherNavigateTask(VoucherFinishHandler finishHandler) { this.finishHandler = finishHandler; }
    @Override public final void run() {
        VoucherFinishHandler handler = this.finishHandler;
        // finish() comes first; it only marks the activity to end, so it can still start
        // ResponseActivity, and VoucherActivity leaves the back stack.
        handler.callback.activity.finish();
        Utils.enableButton(handler.callback.activity.submitButton);
        Utils.navigateToAnotherActivityWithExtras(handler.callback.activity, ResponseActivity.class, handler.callback.activity.extras);
    }
}
