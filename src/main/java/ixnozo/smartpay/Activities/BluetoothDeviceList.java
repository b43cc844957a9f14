/*
 * Bonded devices fill the first list when the screen is created. Devices found by a scan, which
 * DiscoveryClickListener starts, arrive through the broadcast receiver and fill the second list.
 * Both lists share one click handler, which stops any scan, splits the tapped row into name and
 * MAC and saves both with a CloseHandler for this screen. The receiver is registered in onCreate
 * and unregistered in onDestroy, so these two calls must stay paired.
 */
package ixnozo.smartpay.Activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import app.listeners.DeviceListFinishListener;
import app.listeners.DiscoveryClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Lists bonded devices and, after a scan, the devices found nearby. The picked device is saved
 * as device_name and device_mac, then the screen closes.
 */
public class BluetoothDeviceList extends Activity implements AdapterView.OnItemClickListener {

    public static int state;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Both adapters hold rows of the form "name\nMAC"; foundDevices gets only unbonded devices
     * seen during a scan.
     */
    public ArrayAdapter<String> pairedDevices, foundDevices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_bluetooth_device_list);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        pairedDevices = new ArrayAdapter<>(this, R.layout.device_name);
        foundDevices = new ArrayAdapter<>(this, R.layout.device_name);
        ListView pairedList = findViewById(R.id.paired_devices);
        ListView foundList = findViewById(R.id.new_devices);
        pairedList.setAdapter(pairedDevices);
        foundList.setAdapter(foundDevices);
        pairedList.setOnItemClickListener(this);
        foundList.setOnItemClickListener(this);
        // Rows are built in the same name, newline, MAC form that onItemClick takes apart.
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            pairedDevices.add(device.getName() + "\n" + device.getAddress());
        }
        findViewById(R.id.button_scan).setOnClickListener(new DiscoveryClickListener(this));
        // One receiver handles both found devices and the end of discovery, and tells them apart
        // by action.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bluetoothAdapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }

    /**
     * Each row reads "name\nMAC", so the MAC is its last 17 characters.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bluetoothAdapter.cancelDiscovery();
        String info = ((TextView) view).getText().toString();
        HashMap<String, String> device = new HashMap<>();
        // For "Printer\n00:11:22:33:44:55" (25 characters) the name is the first 25 − 18 = 7
        // characters, so the newline is dropped as well as the 17-character MAC.
        device.put("device_name", info.substring(0, info.length() - 18));
        device.put("device_mac", info.substring(info.length() - 17));
        Utils.saveMultipleObjectsInSharedPref(this, device, new DeviceListFinishListener(new CloseHandler(this)));
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are already in the first list, so only unbonded ones are added
                // here.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    foundDevices.add(device.getName() + "\n" + device.getAddress());
                }
            } else {
                // The only other action in the filter is discovery finished, so this hides the
                // progress indicator and resets the title.
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.selectdevice);
            }
        }
    };

    /**
     * Passed to DeviceListFinishListener so the save callback can reach this screen.
     */
    public static final class CloseHandler {
        public final BluetoothDeviceList activity;

        public CloseHandler(BluetoothDeviceList activity) {
            this.activity = activity;
        }
    }
}
