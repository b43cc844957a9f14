/*
 * Routes a tap in the general menu list to the next screen. It reads the tapped GeneralObject from
 * the activity's items and writes its name as "current_activity", usually along with a
 * "navigation_path", into the activity's shared params map. It then picks a target activity class
 * by the item's name and opens it with those params as extras. Unknown names go to
 * GeneralSecondActivity, except inside the Reports menu, where only four report names open a
 * screen and only while the device is online.
 */
package app.balance.callback;

import android.view.View;
import android.widget.Toast;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.DownloadsActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;
import ixnozo.smartpay.Activities.SideDrawer.GeneralActivity;
import ixnozo.smartpay.Activities.SideDrawer.GeneralSecondActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Activities.SideDrawer.ReprintActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.PaymentMethodsActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserInterfaceActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class GeneralItemClickListener implements ItemClickListener {
    public final GeneralActivity activity;

    public GeneralItemClickListener(GeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        GeneralActivity GeneralActivity = this.activity;
        Class cls;
        // position must be a valid index into items; params is changed in place, so values left by
        // an earlier tap stay unless overwritten.
        GeneralObject object = (GeneralObject) GeneralActivity.items.get(position);
        GeneralActivity.params.put("current_activity", object.getName());
        String str;
        // Switching on a String throws NullPointerException when the item's name is null.
        switch (object.getName()) {
            case "Change Password":
                str = "navigation_path";
                // The path combines the activity's navigationPath with its current activity, not
                // with the tapped name.
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, GeneralActivity.currentActivity));
                cls = ChangePasswordActivity.class;
                break;
            case "eZ Cash PIN":
            case "Smart Cash PIN":
            case "mCash PIN":
                str = "navigation_path";
                // The three PIN entries store the current activity alone as the path, without
                // combining it with navigationPath.
                GeneralActivity.params.put(str, GeneralActivity.currentActivity);
                cls = ChangePasswordActivity.class;
                break;
            case "Software Updates":
                // No navigation_path is written here, as for Payment Methods and Downloads, so
                // whatever an earlier tap or the caller left in params is passed on.
                cls = SoftwareUpdatesActivity.class;
                break;
            case "User Transaction ID":
                str = "navigation_path";
                // Here the tapped name is appended, so this entry and "Use Serial Number" reach
                // ReprintActivity with different paths.
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, object.getName()));
                cls = ReprintActivity.class;
                break;
            case "Last Transaction":
                // Shows a toast and returns before navigation, though current_activity has already
                // been updated in params.
                Toast.makeText(GeneralActivity.getApplicationContext(), "Last Transaction", Toast.LENGTH_SHORT).show();
                return;
            case "eVoucher Values":
                str = "navigation_path";
                GeneralActivity.params.put(str, GeneralActivity.currentActivity);
                cls = VoucherActivity.class;
                break;
            case "Printer":
                str = "navigation_path";
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, object.getName()));
                cls = SettingsPrinterActivity.class;
                break;
            case "Use Serial Number":
                str = "navigation_path";
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, object.getName()));
                cls = ReprintActivity.class;
                break;
            case "Payment Methods":
                cls = PaymentMethodsActivity.class;
                break;
            case "Other Settings":
                str = "navigation_path";
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, GeneralActivity.currentActivity));
                cls = UserInterfaceActivity.class;
                break;
            case "Downloads":
                cls = DownloadsActivity.class;
                break;
            default:
                str = "navigation_path";
                // The path is written before the Reports check, so params change even when the tap
                // ends in the offline alert or opens nothing.
                GeneralActivity.params.put(str, Utils.createActivityPath(GeneralActivity.navigationPath, GeneralActivity.currentActivity));
                // Report entries are only opened while the device is online
                if (GeneralActivity.currentActivity.equals("Reports")) {
                    // Example: in Reports with a connection, "Sales History" opens ReportActivity,
                    // while an unlisted name falls through to the return and nothing opens.
                    if (Utils.isDeviceOnline(GeneralActivity)) {
                        if (object.getName().equals("Saved eVoucher")) {
                            cls = EVoucherReportActivity.class;
                            break;
                        }
                        if (object.getName().equals("Subscription History")) {
                            cls = SubscriptionReportActivity.class;
                            break;
                        }
                        if (object.getName().equals("Sales History")) {
                            cls = ReportActivity.class;
                            break;
                        }
                        if (object.getName().equals("Sales Commission")) {
                            cls = CommissionsHistoryActivity.class;
                            break;
                        }
                        return;
                    }
                    // When offline, a "no internet" alert is shown with NoOpDialogListener as its
                    // button listener, and no screen is opened.
                    Utils.showAlertWithoutTitleDialog(GeneralActivity, GeneralActivity.getString(R.string.no_internet), "fail", NoOpDialogListener.INSTANCE);
                    return;
                }
                // Outside Reports, every unmatched name opens the second-level list screen.
                cls = GeneralSecondActivity.class;
                break;
        }
        // Every branch that reaches this call has set cls, because the cases that set nothing
        // return first.
        Utils.navigateToAnotherActivityWithExtras(GeneralActivity, cls, GeneralActivity.params);
    }
}
