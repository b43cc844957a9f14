package ixnozo.smartpay.Activities.Home.Payment;

/**
 * Holds the VoucherCallback whose screen VoucherNavigateTask closes.
 */
public class VoucherFinishHandler {
    public final VoucherCallback callback;

    public VoucherFinishHandler(VoucherCallback callback) {
        this.callback = callback;
    }
}
