/*
 * Runnable that dismisses ResponseActivity's progress and alert dialogs if they are showing, then
 * shows the given message as a fail alert. Pressing the alert's button closes the static
 * ResponseActivity.bluetoothSocket and sets it to null.
 */
package app.payment.callback;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import java.io.IOException;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

/** Shows an error alert; confirming it closes the Bluetooth socket. */
public class BluetoothCloseErrorTask implements Runnable {

    public final ResponseActivity activity;
    public final String message;

    public BluetoothCloseErrorTask(ResponseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // noinspection Duplicates
        {
            // Each dialog is null-checked and dismissed only while showing, so the task can run
            // before either dialog exists.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
        }
        Utils.showAlertWithoutTitleDialog(activity, message, "fail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The socket is a static field, so closing it acts on the connection shared by
                // every ResponseActivity instance.
                BluetoothSocket bluetoothSocket = ResponseActivity.bluetoothSocket;
                if (bluetoothSocket != null) {
                    try {
                        bluetoothSocket.close();
                    } catch (IOException e) {
                        // noinspection CallToPrintStackTrace
                        e.printStackTrace();
                    }
                }
                // Cleared after the try, so the reference is dropped whether or not close threw.
                ResponseActivity.bluetoothSocket = null;
            }
        });
    }
}
