/*
 * Returns a scanned string to the caller. It adds the string as the object_string extra on the
 * activity's own intent, sets result code 1 and finishes. ScanQRCallbackHolder runs it on the UI
 * thread.
 */
package app.home.callbacks;

import android.content.Intent;

import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

public class ReturnScanResultRunnable implements Runnable {
    public final String objectString;
    public final ScanQRDialogActivity activity;

    public ReturnScanResultRunnable(ScanQRDialogActivity activity, String objectString) {
        this.activity = activity;
        this.objectString = objectString;
    }

    @Override
    public void run() {
        Intent returnIntent = activity.getIntent();
        returnIntent.putExtra("object_string", objectString);
        activity.setResult(1, returnIntent);
        activity.finish();
    }
}
