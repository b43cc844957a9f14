/*
 * Shared dialog click listener that forgets the printer connection by setting
 * BluetoothState.socket and BluetoothState.device to null, without closing any socket.
 */
package app.report.callbacks;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import app.net.BluetoothState;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public final class ClearPrinterListener implements DialogInterface.OnClickListener {
    public static final ClearPrinterListener INSTANCE = new ClearPrinterListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BluetoothSocket socket = ReportActivity.bluetoothSocket;
        BluetoothState.socket = null;
        BluetoothState.device = null;
    }
}
