/*
 * Remembers the chosen Bluetooth printer. It stores the device's name and hardware address under
 * device_name and device_mac in the shared map and saves the whole map to preferences.
 * SaveDeviceFinishCallback then closes DeviceList.
 */
package printer;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.Utils.Utils;

public class SaveDeviceRunnable implements Runnable {

    @Override
    public void run() {
        // These writes go into the caller's map, so any other entries it already holds are saved
        // in the same call.
        deviceInfo.put("device_name", device.getName());
        deviceInfo.put("device_mac", device.getAddress());
        Utils.saveMultipleObjectsInSharedPref(deviceList, deviceInfo, new SaveDeviceFinishCallback(this));
    }

    public final DeviceList deviceList;
    public final BluetoothDevice device;
    public final HashMap deviceInfo;

    public SaveDeviceRunnable(DeviceList deviceList, HashMap deviceInfo, BluetoothDevice device) {
        this.deviceList = deviceList;
        this.deviceInfo = deviceInfo;
        this.device = device;
    }
}
