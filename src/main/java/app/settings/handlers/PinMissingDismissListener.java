/*
 * Dialog button handler for the missing mCash PIN warning in the printer settings list; a click
 * only dismisses the warning, so no payment screen opens.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;

public class PinMissingDismissListener
implements DialogInterface.OnClickListener {
    public PinMissingDismissListener(SettingsPrinterActivity settingsPrinterActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n2) {
        dialogInterface.dismiss();
    }
}
