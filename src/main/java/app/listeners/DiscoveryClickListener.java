/*
 * Click handler that restarts Bluetooth device discovery for BluetoothDeviceList. It shows the
 * indeterminate progress indicator and the scanning title, cancels any scan already running,
 * empties the activity's foundDevices list and starts a new scan. It then disables the clicked
 * view.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import ixnozo.smartpay.Activities.BluetoothDeviceList;
import ixnozo.smartpay.R;

public class DiscoveryClickListener implements View.OnClickListener {
    
    public final BluetoothDeviceList activity;

    public DiscoveryClickListener(BluetoothDeviceList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int state = BluetoothDeviceList.state;
        Log.d("DeviceListActivity", "doDiscovery()");
        activity.setProgressBarIndeterminateVisibility(true);
        activity.setTitle(R.string.scanning);
        // A running discovery is stopped before a new one starts.
        if (activity.bluetoothAdapter.isDiscovering()) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        // Emptied before the new scan starts, so devices from an earlier scan are not left in the
        // list.
        activity.foundDevices.clear();
        activity.bluetoothAdapter.startDiscovery();
        // Stops repeated clicks from restarting the scan; this class does not enable the view
        // again.
        v.setEnabled(false);
    }
    
}
