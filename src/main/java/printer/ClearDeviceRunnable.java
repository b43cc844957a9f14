/*
 * Forgets the chosen printer. It sets device_name and device_mac to null in the shared map and
 * saves every entry of that map to preferences. It then closes DeviceList.
 */
package printer;

import java.util.HashMap;

import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.Utils.Utils;

public class ClearDeviceRunnable implements Runnable {

    @Override
    public void run() {
        // The map is changed in place, so the caller's map holds these nulls afterwards.
        deviceInfo.put("device_name", null);
        deviceInfo.put("device_mac", null);
        Utils.saveMultipleObjectsInSharedPref(deviceList, deviceInfo, new ClearDeviceFinishCallback(this));
    }

    public final DeviceList deviceList;
    public final HashMap deviceInfo;

    public ClearDeviceRunnable(DeviceList deviceList, HashMap deviceInfo) {
        this.deviceList = deviceList;
        this.deviceInfo = deviceInfo;
    }
}
