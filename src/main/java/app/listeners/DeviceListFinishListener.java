/*
 * A FinishCallback that closes the BluetoothDeviceList activity held by its CloseHandler owner
 * when it is invoked.
 */
package app.listeners;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.BluetoothDeviceList;

public final class DeviceListFinishListener implements FinishCallback {
    public final BluetoothDeviceList.CloseHandler owner;

    @Override
    public final void onFinished() {
        owner.activity.finish();
    }
    
    public DeviceListFinishListener(BluetoothDeviceList.CloseHandler owner) {
        super();
        this.owner = owner;
    }
}
