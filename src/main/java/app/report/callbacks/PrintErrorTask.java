/*
 * Runnable that reports a print failure. It dismisses the activity's progress and alert dialogs
 * when showing, then shows a failure alert with the given message. Pressing the alert's button
 * closes the static socket in ReportActivity.bluetoothSocket and clears the static references to
 * it.
 */
package app.report.callbacks;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import java.io.IOException;

import app.net.BluetoothState;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Utils.Utils;

public class PrintErrorTask implements Runnable {
    public final ReportActivity activity;
    public final String message;

    public PrintErrorTask(ReportActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }

        Utils.showAlertWithoutTitleDialog(
                activity,
                message,
                "fail",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The socket is read when the button is pressed, not when the task runs,
                        // so a socket stored in between is the one closed.
                        BluetoothSocket bluetoothSocket = ReportActivity.bluetoothSocket;
                        // The null check lets the button work when no socket was ever opened.
                        if (bluetoothSocket != null) {
                            try {
                                // A failure to close is only logged; the references below are
                                // cleared whether or not close succeeded.
                                bluetoothSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Clearing the static fields means no later reader gets the closed socket.
                        if (BluetoothState.socket == bluetoothSocket) {
                            BluetoothState.socket = null;
                        }
                        ReportActivity.bluetoothSocket = null;
                    }
                });
    }
}
