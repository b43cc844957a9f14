package app.payment.callback;

import java.io.OutputStream;

import app.callbacks.PrinterCallbacks;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/**
 * Printer callbacks that publish the opened stream and drive the host's print callback.
 */
public class PrinterCallbackHandler implements PrinterCallbacks {
    public final ResponseActivity activity;

    public PrinterCallbackHandler(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OutputStream outputStream) {
        // This is a static field shared by all ResponseActivity instances, and it must be set
        // before onPrinted runs.
        ResponseActivity.printOutputStream = outputStream;
        activity.isPrinting = true;
        activity.printCallback.onPrinted(null);
    }

    @Override
    public void onFailure(OutputStream outputStream) {
        activity.isPrinting = false;
        activity.printCallback.onPrintFailed();
    }
}
