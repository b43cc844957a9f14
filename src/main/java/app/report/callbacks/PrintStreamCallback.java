/*
 * Printer connection callback. On success it stores the stream in ReportActivity's static
 * outputStream and sets isPrinting. On failure it only clears isPrinting, and any earlier stream
 * stays stored.
 */
package app.report.callbacks;

import java.io.OutputStream;

import app.callbacks.PrinterCallbacks;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public class PrintStreamCallback implements PrinterCallbacks {
    public final ReportActivity activity;

    public PrintStreamCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OutputStream stream) {
        // The field is static, so the stream is shared across ReportActivity instances.
        ReportActivity.outputStream = stream;
        activity.isPrinting = true;
    }

    @Override
    public void onFailure(OutputStream stream) {
        activity.isPrinting = false;
    }
}
