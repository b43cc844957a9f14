/*
 * No-op FinishCallback; the TestPayActivity argument is ignored, so finishing through it triggers
 * nothing.
 */
package app.payment.callback;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;

/** FinishCallback that does nothing. */
public class EmptyFinishCallback implements FinishCallback {
    public EmptyFinishCallback(TestPayActivity activity) {}
    @Override public void onFinished() {}
}
