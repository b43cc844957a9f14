/*
 * Shared dialog button handler for the commingsoon message shown when printing is disabled; like
 * PrinterSocketClickListener, its click reads SettingsPrinterActivity.socket and changes no state.
 */
package app.settings.handlers;

import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;

public final class PrinterSocketNoopClickListener
implements DialogInterface.OnClickListener {
    public static final PrinterSocketNoopClickListener INSTANCE = new PrinterSocketNoopClickListener();

    public PrinterSocketNoopClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        BluetoothSocket socket = SettingsPrinterActivity.socket;
    }
}
