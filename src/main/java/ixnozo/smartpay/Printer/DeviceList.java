package ixnozo.smartpay.Printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.collection.ArraySet;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import printer.ClearDeviceRunnable;
import printer.ConnectionFailedRunnable;
import printer.SaveDeviceRunnable;

/**
 * Picks one of the bonded Bluetooth printers and connects to it. The caller reads the result from
 * connectedSocket and connectedDevice, which stay null when no printer was connected; the chosen
 * printer is also saved as device_name and device_mac.
 */
public class DeviceList extends Activity implements AdapterView.OnItemClickListener {

    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothSocket connectedSocket;
    public static BluetoothDevice connectedDevice;
    public ArrayAdapter<String> devicesAdapter;
    public List<BluetoothDevice> printers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        connectedSocket = null;
        connectedDevice = null;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        devicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        ListView pairedDevicesList = findViewById(R.id.paired_devices);
        pairedDevicesList.setAdapter(devicesAdapter);
        pairedDevicesList.setOnItemClickListener(this);
        printers.addAll(getPairedPrinters(this, bluetoothAdapter.getBondedDevices()));
        if (printers.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : printers) {
                devicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            devicesAdapter.add(getString(R.string.noprinterpaired));
        }
    }

    /**
     * Connecting blocks, so it runs on its own thread; the result is handed to the main thread.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "none paired" row has no printer behind it.
        if (position >= printers.size()) {
            return;
        }
        final BluetoothDevice device = printers.get(position);
        bluetoothAdapter.cancelDiscovery();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                BluetoothSocket socket = null;
                try {
                    socket = SettingsPrinterActivity.createSocket(device);
                    socket.connect();
                    connectedSocket = socket;
                    connectedDevice = device;
                    handler.post(new SaveDeviceRunnable(DeviceList.this, new HashMap(), device));
                } catch (IOException e) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    handler.post(new ConnectionFailedRunnable(DeviceList.this));
                }
            }
        }).start();
    }

    /**
     * Leaving without a printer forgets the stored one, so the next print asks again.
     */
    @Override
    public void onBackPressed() {
        new ClearDeviceRunnable(this, new HashMap()).run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * The bonded devices whose Bluetooth class is an imaging (printer) device.
     */
    public static ArraySet<BluetoothDevice> getPairedPrinters(Context context, Set<BluetoothDevice> bondedDevices) {
        ArraySet<BluetoothDevice> printers = new ArraySet<>();
        for (BluetoothDevice device : bondedDevices) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printers.add(device);
            }
        }
        return printers;
    }

    /**
     * A known printer is the one registered as the signed-in user's printer ID (its MAC address).
     */
    public static boolean isKnownPrinter(Context context, String macAddress) {
        MerchantUser merchantUser = new Gson().fromJson(Utils.getObjectFromSharedPref(context, "logged_in_user"), MerchantUser.class);
        return merchantUser != null && macAddress != null && macAddress.equals(merchantUser.getPrinterId());
    }

    /**
     * Every printer but the stored, registered one gets the longer print delays.
     */
    public static boolean isSlowPrinter(Context context, String deviceName) {
        return !(deviceName != null && deviceName.equals(Utils.getObjectFromSharedPref(context, "device_name"))
                && isKnownPrinter(context, Utils.getObjectFromSharedPref(context, "device_mac")));
    }
}
