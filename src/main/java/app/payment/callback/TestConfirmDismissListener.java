/*
 * Click listener that reads TestPaymentConfirmActivity.defaultCode into a local and then dismisses
 * its dialog; one stateless instance is shared as INSTANCE.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.TestPaymentConfirmActivity;

/** Dismiss test confirm dialog. */
public final class TestConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final TestConfirmDismissListener INSTANCE = new TestConfirmDismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int code = TestPaymentConfirmActivity.defaultCode;
        dialog.dismiss();
    }
}
