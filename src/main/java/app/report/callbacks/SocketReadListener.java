/*
 * Shared click listener that reads ReportActivity.bluetoothSocket into a local and does nothing
 * more, so the socket stays as it was.
 */
package app.report.callbacks;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public final class SocketReadListener implements DialogInterface.OnClickListener {
    public static final SocketReadListener INSTANCE = new SocketReadListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BluetoothSocket socket = ReportActivity.bluetoothSocket;
    }
}
