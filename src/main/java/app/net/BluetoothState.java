/*
 * Enum singleton for Bluetooth state. The device and socket are static fields shared across the
 * process, while categories belongs to Instance.
 */
package app.net;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.List;

import ixnozo.smartpay.Entities.Category;

public enum BluetoothState {
    Instance;
    
    public static BluetoothDevice device;
    public static BluetoothSocket socket;
    public List<Category> categories;
}
