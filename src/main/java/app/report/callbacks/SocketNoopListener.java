/*
 * Shared click listener that only reads ReportActivity.bluetoothSocket into a local; it closes
 * nothing and changes no field.
 */
package app.report.callbacks;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public final class SocketNoopListener implements DialogInterface.OnClickListener {
    public static final SocketNoopListener INSTANCE = new SocketNoopListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BluetoothSocket socket = ReportActivity.bluetoothSocket;
    }
}
