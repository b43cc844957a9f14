/*
 * FinishCallback pairing a VoucherCallback with voucher data; VoucherSaveTask creates it, and on
 * finish it calls handleVoucherSaved on the callback's activity, passing that activity and the
 * data.
 */
package app.payment.callback;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherCallback;

/** Hands the saved voucher data back to VoucherActivity. */
public final class VoucherFinishCallback implements FinishCallback {
    public final VoucherCallback voucherCallback;
    public final String voucherData;
    public VoucherFinishCallback(VoucherCallback callback, String data) { this.voucherCallback = callback; this.voucherData = data; }
    /**
     * The activity is read from the callback when onFinished runs, not when this object is built.
     */
    @Override public final void onFinished() { VoucherCallback vc = this.voucherCallback; String vd = this.voucherData; VoucherActivity va = vc.activity; va.handleVoucherSaved(va, vd); }
}
