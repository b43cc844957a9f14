/*
 * Closes the DeviceList screen held by the SaveDeviceRunnable once the device details are saved.
 */
package printer;

import app.callbacks.FinishCallback;

public final class SaveDeviceFinishCallback implements FinishCallback {

    @Override
    public final void onFinished() {
        saver.deviceList.finish();
    }

    public final SaveDeviceRunnable saver;

    public SaveDeviceFinishCallback(SaveDeviceRunnable saver) {
        this.saver = saver;
    }
}
