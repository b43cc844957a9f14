/*
 * A FinishCallback whose completion does no work beyond reading a static field. INSTANCE is one
 * shared object for every caller.
 */
package app.net;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.BluetoothConnectionClass;

public final class BluetoothInitListener implements FinishCallback {
    public final static BluetoothInitListener INSTANCE = new BluetoothInitListener();

    @Override public final void onFinished() {
        // Only touches BluetoothConnectionClass; there is no further work.
        int state = BluetoothConnectionClass.state;
    }
    
}
