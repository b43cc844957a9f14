package ixnozo.smartpay;

/**
 * Bluetooth connection state read by BluetoothInitListener.
 */
public class BluetoothConnectionClass {
    public static int state;
}
