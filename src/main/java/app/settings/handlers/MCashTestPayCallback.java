/*
 * Runs once the print object has been saved during the Pay Printer flow, then opens
 * TestPayActivity through HomeActivity.navigateIfAccountActive for the "mCash" account, passing
 * along the printer settings screen's extras map.
 */
package app.settings.handlers;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;

public final class MCashTestPayCallback
implements FinishCallback {
    public final SettingsPrinterActivity activity;

    @Override
    public final void onFinished() {
        SettingsPrinterActivity settingsPrinterActivity = this.activity;
        HomeActivity.navigateIfAccountActive("mCash", TestPayActivity.class, settingsPrinterActivity, settingsPrinterActivity.extras);
    }

    public MCashTestPayCallback(SettingsPrinterActivity settingsPrinterActivity) {
        this.activity = settingsPrinterActivity;
    }
}
