/*
 * Shared dialog button handler used for the missing printer ID warning in the printer settings
 * list; its click only reads the static SettingsPrinterActivity.socket and changes no state.
 */
package app.settings.handlers;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;

public final class PrinterSocketClickListener
implements DialogInterface.OnClickListener {
    public static final PrinterSocketClickListener INSTANCE = new PrinterSocketClickListener();

    public PrinterSocketClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        BluetoothSocket socket = SettingsPrinterActivity.socket;
    }
}
