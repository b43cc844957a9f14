/*
 * Forwards a click on any dialog button to onPrintFailed of the activity's printCallback; which
 * button was pressed is ignored and no dismiss call is made here.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/** Notifies the print callback when the dialog button is clicked. */
public final class ResetOnClickListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public ResetOnClickListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.printCallback.onPrintFailed();
    }
}
