/*
 * Click handler for the alert shown by ShowSignOutAlertGet. When the device is online, it starts
 * SignOutBGService with the stored access token under the "object_string" extra. It then clears
 * stored e-vouchers through SmartPayDatabase, passing a SignOutScreen built from the owner's
 * context.
 */
package app.api;

import android.content.DialogInterface;
import android.content.Intent;

import app.database.SmartPayDatabase;
import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Utils.Utils;

public class SignOutClickListener implements DialogInterface.OnClickListener{

    public final ShowSignOutAlertGet owner;

    public SignOutClickListener(ShowSignOutAlertGet owner){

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

        // The context comes from the owning runnable, so it is the one handed to
        // ProgressApiClient's request.
        SmartPayDatabase smartpayDatabase = new SmartPayDatabase(owner.context);
        SignOutScreen signOutScreen = new SignOutScreen(owner.context);
        smartpayDatabase.clearEvouchers(signOutScreen);
    }
}
