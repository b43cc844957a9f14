/*
 * A finish callback built from the pay screen; it stores nothing, and onFinished runs no code.
 */
package app.payment.callback;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;

public class PayFinishListener implements FinishCallback {
    public PayFinishListener(PayActivity activity) {

    }

    @Override
    public void onFinished() {

    }
}
