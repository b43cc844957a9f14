/*
 * Main-thread task that publishes a printer output stream and reports a finished print. It stores
 * the stream in the static SettingsPrinterActivity.outputStream and closes whichever of the
 * activity's two dialogs is still showing. It then shows the printingcompleted text in an untitled
 * "success" alert with a no-op button.
 */
package app.settings.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.io.OutputStream;

import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PrinterConnectedRunnable
implements Runnable {
    public final SettingsPrinterActivity owner;
    public final OutputStream outputStream;

    @Override
    public final void run() {
        SettingsPrinterActivity printCallback = this.owner;
        OutputStream outputStream = this.outputStream;
        SettingsPrinterActivity.outputStream = outputStream;
        ProgressDialog progressDialog = printCallback.progressDialog;
        // Each dialog is checked for null and isShowing first, since either may not exist or may
        // already be closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            printCallback.progressDialog.dismiss();
        }
        Dialog dialog = printCallback.dialog;
        if (dialog != null && dialog.isShowing()) {
            printCallback.dialog.dismiss();
        }
        Activity activity = printCallback;
        Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.printingcompleted), "success", EmptyClickListener.INSTANCE);
    }

    public PrinterConnectedRunnable(SettingsPrinterActivity printCallback, OutputStream outputStream) {
        this.owner = printCallback;
        this.outputStream = outputStream;
    }
}
