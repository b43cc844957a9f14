/*
 * Dialog click handler that drops the shared BluetoothState socket and device references, then
 * runs the FinishCallback given at construction.
 */
package app.payment.callback;

import android.content.DialogInterface;

import app.net.BluetoothState;
import app.callbacks.FinishCallback;

/**
 * Clears Bluetooth state and calls the finish callback.
 */
public final class ClearAndFinishListener implements DialogInterface.OnClickListener {
    public final FinishCallback callback;

    public ClearAndFinishListener(FinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FinishCallback callback = this.callback;
        // Both references are cleared before the callback runs, so code in onFinished sees no
        // Bluetooth session.
        BluetoothState.socket = null;
        BluetoothState.device = null;
        callback.onFinished();
    }
}
