/*
 * Click handler for the printer settings list that routes each row by its name. "Test Print"
 * starts the activity's ConnectTask or warns that a printer ID is missing. "Pay Printer" saves a
 * fixed print object and hands off to MCashTestPayCallback, or warns about a missing mCash PIN or
 * a disabled print feature. Any other row reuses the stored Bluetooth connection or opens the
 * DeviceList picker. The warning branches share one alert call at the end, while the other paths
 * return early.
 */
package app.settings.handlers;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.callbacks.ItemClickListener;
import app.net.BluetoothState;
import com.google.gson.Gson;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PrinterListItemClickListener
implements ItemClickListener {
    public final SettingsPrinterActivity activity;

    @Override
    public final void onItemClick(View view, int n2) {
        // n2 is the clicked position, used directly as an index into activity.items, so an
        // out-of-range position throws.
        GeneralObject object = this.activity.items.get(n2);
        // Set before branching, so PendingAction is recorded even when a warning or the device
        // picker follows.
        this.activity.PendingAction = object.getName();
        Gson jsonMapper = new Gson();
        // message and listener are assigned only in the branches that end with the shared warning
        // alert; every other branch returns first.
        String message;
        DialogInterface.OnClickListener listener;
        if (object.getName().equals("Test Print")) {
            // current_activity is recorded in the extras on each Test Print click, before the
            // terminal checks decide whether printing proceeds.
            this.activity.extras.put("current_activity", object.getName());
            // The logged-in user is read as JSON under logged_in_user; if the stored value is
            // null, Gson returns null and getTerminalType throws.
            MerchantUser merchantUser = jsonMapper.fromJson(Utils.getObjectFromSharedPref(this.activity, "logged_in_user"), MerchantUser.class);
            // Terminals other than "Mobile Phone" connect straight away. A mobile-phone terminal
            // also needs a printer ID, so a phone user with a null printer ID gets the addprintid
            // warning instead.
            if (!merchantUser.getTerminalType().equals("Mobile Phone")) {
                this.activity.new ConnectTask().execute(new Void[0]);
                return;
            }
            if (merchantUser.getPrinterId() != null) {
                this.activity.new ConnectTask().execute(new Void[0]);
                return;
            }
            message = this.activity.getString(R.string.addprintid);
            listener = PrinterSocketClickListener.INSTANCE;
        } else if (object.getName().equals("Pay Printer")) {
            // The print feature flag comes from the custom_settings JSON; when it is off, the row
            // only shows the commingsoon message.
            if (jsonMapper.fromJson(Utils.getObjectFromSharedPref(this.activity, "custom_settings"), CustomSettings.class).isPrintEnable()) {
                // These extras carry the Settings path, the row name, the biller JSON as a string
                // and the mCash payment type on to the test payment screen.
                this.activity.extras.put("navigation_path", "Settings");
                this.activity.extras.put("current_activity", object.getName());
                this.activity.extras.put("object_string", "{\n                    \"name\": \"Pay Printer GP-5870\",\n                    \"primaryFieldName\": \"Merchant ID\",\n                    \"primaryFieldType\": \"text\",\n                    \"accountFieldName\": \"Paying Amount\",\n                    \"sampathEnabled\": false,\n                    \"mcashEnabled\": true,\n                    \"sampathDetails\": {\n                        \"smartPay\": true,\n                        \"smartLife\": false,\n                        \"convenienceFee\": 0,\n                        \"commissionType\": \"fixed\",\n                        \"merchantCommission\": 0,\n                        \"distributorCommission\": 0,\n                        \"minimumLimit\": 0,\n                        \"maximumLimit\": 0,\n                        \"billerAccountNo\": \"\",\n                        \"billerCategoryId\": \"\",\n                        \"billerId\": \"\",\n                        \"billerName\": \"\",\n                        \"billerFieldList\": [],\n                        \"primaryFieldId\": \"\"\n                    },\n                    \"mcashDetails\": {\n                        \"smartPay\": true,\n                        \"smartLife\": true,\n                        \"convenienceFee\": 0,\n                        \"commissionType\": \"fixed\",\n                        \"merchantCommission\": 0,\n                        \"distributorCommission\": 0,\n                        \"minimumLimit\": 0,\n                        \"maximumLimit\": 0,\n                        \"utilityCode\": \"SPSS017399\",\n                        \"description\": \"Institutional payment for Smart Pay Subscription\"\n                    },\n                    \"logo\": \"https://assets.example/pay_printer_gp-5870.png\",\n                    \"enabled\": true\n                }");
                this.activity.extras.put("payment_type", "mCash");
                // The same biller JSON is parsed into a Biller and wrapped in a PrintObject under
                // the Others category, which is saved as JSON below.
                PrintObject printObject = new PrintObject();
                printObject.setCategoryName("Others");
                String billerJson = "{\n                    \"name\": \"Pay Printer GP-5870\",\n                    \"primaryFieldName\": \"Merchant ID\",\n                    \"primaryFieldType\": \"text\",\n                    \"accountFieldName\": \"Paying Amount\",\n                    \"sampathEnabled\": false,\n                    \"mcashEnabled\": true,\n                    \"sampathDetails\": {\n                        \"smartPay\": true,\n                        \"smartLife\": false,\n                        \"convenienceFee\": 0,\n                        \"commissionType\": \"fixed\",\n                        \"merchantCommission\": 0,\n                        \"distributorCommission\": 0,\n                        \"minimumLimit\": 0,\n                        \"maximumLimit\": 0,\n                        \"billerAccountNo\": \"\",\n                        \"billerCategoryId\": \"\",\n                        \"billerId\": \"\",\n                        \"billerName\": \"\",\n                        \"billerFieldList\": [],\n                        \"primaryFieldId\": \"\"\n                    },\n                    \"mcashDetails\": {\n                        \"smartPay\": true,\n                        \"smartLife\": true,\n                        \"convenienceFee\": 0,\n                        \"commissionType\": \"fixed\",\n                        \"merchantCommission\": 0,\n                        \"distributorCommission\": 0,\n                        \"minimumLimit\": 0,\n                        \"maximumLimit\": 0,\n                        \"utilityCode\": \"SPSS017399\",\n                        \"description\": \"Institutional payment for Smart Pay Subscription\"\n                    },\n                    \"logo\": \"https://assets.example/pay_printer_gp-5870.png\",\n                    \"enabled\": true\n                }";
                printObject.setBiller(jsonMapper.fromJson(billerJson, Biller.class));
                // The stored mCash PIN only gates the flow; its value is not used here.
                String pin = Utils.getObjectFromSharedPref(this.activity, "mCash PIN");
                view.setEnabled(true);
                if (pin != null) {
                    view.setEnabled(true);
                    // Navigation happens in MCashTestPayCallback, passed to the save as its
                    // FinishCallback, rather than directly on this line.
                    Utils.saveObjectInSharedPref(this.activity, "print_object", jsonMapper.toJson(printObject), new MCashTestPayCallback(this.activity));
                    return;
                }
                message = this.activity.getString(R.string.no_mcash_pin);
                listener = new PinMissingDismissListener(this.activity);
            } else {
                message = this.activity.getString(R.string.commingsoon);
                listener = PrinterSocketNoopClickListener.INSTANCE;
            }
        } else {
            // Any other row copies the shared BluetoothState socket and device into the activity,
            // so both refer to the same connection.
            SettingsPrinterActivity.socket = BluetoothState.socket;
            BluetoothDevice device = BluetoothState.device;
            this.activity.device = device;
            // With both a socket and a device, the device address goes to openPrinterIdScreen. If
            // either is null, DeviceList is started for result with request code 0 to pick a
            // printer.
            if (SettingsPrinterActivity.socket != null && device != null) {
                this.activity.openPrinterIdScreen(device.getAddress());
                return;
            }
            this.activity.startActivityForResult(new Intent(this.activity, DeviceList.class), 0);
            return;
        }
        // Shows the chosen warning without a title, using whichever listener the branch picked.
        Utils.showAlertWithoutTitleDialog(this.activity, message, "wain", listener);
    }

    public PrinterListItemClickListener(SettingsPrinterActivity settingsPrinterActivity) {
        this.activity = settingsPrinterActivity;
    }
}
