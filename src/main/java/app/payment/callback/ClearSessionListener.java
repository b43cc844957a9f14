/*
 * Stateless dialog click handler, exposed as one shared instance, that drops the socket and device
 * references kept in BluetoothState.
 */
package app.payment.callback;

import android.content.DialogInterface;

import app.net.BluetoothState;

/**
 * Clears the Bluetooth socket and device references.
 */
public final class ClearSessionListener implements DialogInterface.OnClickListener {
    public static final ClearSessionListener INSTANCE = new ClearSessionListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the references are set to null; no socket is closed here.
        BluetoothState.socket = null;
        BluetoothState.device = null;
    }
}
