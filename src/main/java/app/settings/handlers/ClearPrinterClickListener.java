/*
 * Dialog button handler that drops the saved printer connection by closing both static socket
 * slots, then nulling them and BluetoothState.device.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import java.io.Closeable;
import java.io.IOException;

import app.net.BluetoothState;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;

public final class ClearPrinterClickListener
implements DialogInterface.OnClickListener {
    public static final ClearPrinterClickListener INSTANCE = new ClearPrinterClickListener();

    public ClearPrinterClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        closeQuietly(SettingsPrinterActivity.socket);
        closeQuietly(BluetoothState.socket);
        SettingsPrinterActivity.socket = null;
        BluetoothState.socket = null;
        BluetoothState.device = null;
    }

    /**
     * Null is skipped and an IOException on close is swallowed, so one failing socket does not
     * stop the other from being closed and cleared.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
