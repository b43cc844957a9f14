/*
 * Reports a failed printer connection with a short toast. It then restarts Bluetooth discovery
 * through DeviceList's static adapter.
 */
package printer;

import android.widget.Toast;

import ixnozo.smartpay.Printer.DeviceList;

public final class ConnectionFailedRunnable implements Runnable {

    @Override
    public final void run() {
        Toast.makeText(deviceList.getApplicationContext(), "Cannot establish connection", Toast.LENGTH_SHORT).show();
        DeviceList.bluetoothAdapter.startDiscovery();
    }

    public final DeviceList deviceList;

    public ConnectionFailedRunnable(DeviceList deviceList) {
        this.deviceList = deviceList;
    }
}
