package app.payment.callback;

import java.io.OutputStream;

import app.net.interfaces.PrinterCallbacks;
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
    public void onPrintStreamOpened(OutputStream outputStream) {
        // This is a static field shared by all ResponseActivity instances, and it must be set
        // before onPrintReady runs.
        ResponseActivity.printOutputStream = outputStream;
        activity.isPrinting = true;
        activity.printCallback.onPrintReady(null);
    }

    @Override
    public void onPrintStreamClosed(OutputStream outputStream) {
        activity.isPrinting = false;
        activity.printCallback.onPrintFinished();
    }
}
