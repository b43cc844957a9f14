/*
 * Printer callbacks that only record setup: success stores the stream in the static
 * ResponseActivity.printOutputStream, failure clears isPrinting, and neither one calls
 * printCallback.
 */
package app.payment.callback;

import java.io.OutputStream;

import app.callbacks.PrinterCallbacks;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/** Printer stream setup callbacks. */
public class PrintStreamSetupHandler implements PrinterCallbacks {

    public final ResponseActivity activity;

    public PrintStreamSetupHandler(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OutputStream outputStream) {
        // Static field, so the stream is shared by all ResponseActivity instances; isPrinting is
        // left unchanged on success.
        ResponseActivity.printOutputStream = outputStream;
    }

    @Override
    public void onFailure(OutputStream outputStream) {
        activity.isPrinting = false;
    }
}
