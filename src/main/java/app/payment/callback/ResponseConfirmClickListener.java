package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/** Passes the stored string to the print callback when the dialog button is clicked. */
public final class ResponseConfirmClickListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;
    public final String message;

    public ResponseConfirmClickListener(ResponseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The message captured at construction is passed on unchanged; the dialog is not dismissed
        // here.
        activity.printCallback.onPrinted(message);
    }
}
