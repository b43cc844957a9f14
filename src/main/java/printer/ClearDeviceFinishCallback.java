/*
 * Closes the DeviceList screen held by the ClearDeviceRunnable once its preference save reports
 * completion.
 */
package printer;

import app.callbacks.FinishCallback;

public final class ClearDeviceFinishCallback implements FinishCallback {

    @Override
    public final void onFinished() {
        clearer.deviceList.finish();
    }

    public final ClearDeviceRunnable clearer;

    public ClearDeviceFinishCallback(ClearDeviceRunnable clearer) {
        this.clearer = clearer;
    }
}
