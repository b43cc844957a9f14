/*
 * Click handler that closes the static Bluetooth socket kept on ResponseActivity and then sets
 * that field to null, so later code finds no connection.
 */
package app.payment.callback;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import java.io.IOException;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/**
 * Closes and clears the shared Bluetooth socket of ResponseActivity.
 */
public class BluetoothCloseListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not stored; onClick works only through the static field.
     */
    public BluetoothCloseListener(ResponseActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (ResponseActivity.bluetoothSocket != null) {
            try {
                ResponseActivity.bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when close threw, so a failed close still drops the reference.
        ResponseActivity.bluetoothSocket = null;
    }
}
