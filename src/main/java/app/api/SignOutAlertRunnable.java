/*
 * Shows a titleless alert with the given message and performs sign-out in an inline click handler.
 * When the device is online, the handler starts SignOutBGService with the stored access token
 * under the "object_string" extra. In every case it then clears stored e-vouchers through
 * SmartPayDatabase, handing it an AlertSignOutScreen built from the same context.
 */
package app.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.database.SmartPayDatabase;
import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Utils.Utils;

public class SignOutAlertRunnable implements Runnable{

    public final Context context;
    public final String message;


    public SignOutAlertRunnable(ProgressApiClient progressApiClient, final Context context, final String message){

        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {

        Utils.showAlertWithoutTitleDialog(this.context, this.message, "wain", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When the device is offline, the server-side sign-out is skipped, but the local
                // e-voucher cleanup below still runs.
                if (Utils.isDeviceOnline(context)) {
                    //service call
                    Intent signOutIntent = new Intent(context, SignOutBGService.class);
                    String accessToken = Utils.getObjectFromSharedPref(context,"accessToken");
                    signOutIntent.putExtra("object_string", accessToken);
                    context.startService(signOutIntent);
                }

                // A new SmartPayDatabase is opened from the alert's context on each click.
                SmartPayDatabase smartpayDatabase = new SmartPayDatabase(context);
                AlertSignOutScreen signOutScreen = new AlertSignOutScreen(context);
                smartpayDatabase.clearEvouchers(signOutScreen);
            }
        });
    }
}
