/*
 * Click handler for the alert shown by ShowSignOutAlertPost. When the device is online, it starts
 * SignOutBGService with the stored access token under the "object_string" extra. It then clears
 * stored e-vouchers through SmartPayDatabase, passing a PostSignOutScreen built from the owner's
 * context.
 */
package app.api;

import android.content.DialogInterface;
import android.content.Intent;

import app.database.SmartPayDatabase;
import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Utils.Utils;

public class SignOutPostClickListener implements DialogInterface.OnClickListener{

    public final ShowSignOutAlertPost owner;

    public SignOutPostClickListener(ShowSignOutAlertPost owner){

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Offline, no service is started, but the e-voucher cleanup still runs.
        if (Utils.isDeviceOnline(owner.context)) {
            //service call
            Intent signOutIntent = new Intent(owner.context, SignOutBGService.class);
            String accessToken = Utils.getObjectFromSharedPref(owner.context,"accessToken");
            signOutIntent.putExtra("object_string", accessToken);
            owner.context.startService(signOutIntent);
        }

        // The context comes from the owning runnable, so it is the one handed to postWithDialog.
        SmartPayDatabase smartpayDatabase = new SmartPayDatabase(owner.context);
        PostSignOutScreen postSignOutScreen = new PostSignOutScreen(owner.context);
        smartpayDatabase.clearEvouchers(postSignOutScreen);
    }
}
