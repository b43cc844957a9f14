/*
 * Lists the Bluetooth devices already paired with the phone and returns the tapped device's
 * address to the caller. onCreate fills an ArrayAdapter with one name-newline-address entry per
 * bonded device, or a single "None Paired" entry. The click listener takes the address from the
 * end of the tapped text and finishes with RESULT_OK and a DeviceAddress extra. If nothing usable
 * is tapped, the result stays RESULT_CANCELED.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

import ixnozo.smartpay.R;

public class DeviceListActivity extends Activity
{

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Rows are plain strings, and the click listener reads the address back from the row text.
     */
    public ArrayAdapter<String> devicesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_device_list);
        // The cancelled result is set first, so backing out returns RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        devicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        ListView pairedDevicesList =  findViewById(R.id.paired_devices);
        pairedDevicesList.setAdapter(devicesAdapter);
        pairedDevicesList.setOnItemClickListener(deviceClickListener);
        // getDefaultAdapter returns null on hardware without Bluetooth; pairedDevices is then null
        // and the list shows "None Paired".
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;

        if (pairedDevices != null && pairedDevices.size() > 0)
        {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);

            for (BluetoothDevice btdevice : pairedDevices)
            {
                // The address is placed last so that the click handler can cut it from the end of
                // the text.
                devicesAdapter.add(btdevice.getName() + "\n" + btdevice.getAddress());
            }

        }

        else
        {
            String noDevices ="None Paired";
            devicesAdapter.add(noDevices);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (bluetoothAdapter != null)
        {
            // Stops any discovery still running when the screen goes away.
            bluetoothAdapter.cancelDiscovery();
        }
    }

    public AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id)
        {
            try
            {
                bluetoothAdapter.cancelDiscovery();
                String info = ((TextView) v).getText().toString();
                // The MAC address is the last 17 characters of the entry
                String address = info.substring(info.length() - 17);
                Log.v("TAG", "Device_Address " + address);
                Bundle b = new Bundle();
                b.putString("DeviceAddress", address);
                Intent result = new Intent();
                result.putExtras(b);
                setResult(Activity.RESULT_OK, result);
                finish();
            } catch (Exception e) {
                // Entries without an address, such as "None Paired", are ignored
            }
        }
    };


}
