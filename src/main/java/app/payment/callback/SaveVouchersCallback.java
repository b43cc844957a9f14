package app.payment.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.VoucherPurchaseActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Saves the vouchers to the removed-vouchers table, then opens the response screen on the main thread.
 */
public class SaveVouchersCallback implements FinishCallback {
    public final VoucherPurchaseActivity activity;
    public final List list;

    public SaveVouchersCallback(VoucherPurchaseActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onFinished() {
        // The save runs first; navigation waits for its completion callback, so the response
        // screen opens only after saving finishes.
        Utils.saveAllEVouchers(activity, "table_removed_evouchers", list, new VouchersSavedCallback());
    }

    /** Posts the navigation to the response screen once the vouchers are saved. */
    public class VouchersSavedCallback implements FinishCallback {
        public final SaveVouchersCallback owner = SaveVouchersCallback.this;

        @Override
        public void onFinished() {
            // The completion callback may arrive off the main thread, so UI work is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new NavigateToResponseRunnable(this));
        }
    }
}
