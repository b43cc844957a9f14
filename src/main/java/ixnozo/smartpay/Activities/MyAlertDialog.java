/*
 * This screen hosts a single alert that shows the "object_string" extra. Its OK button goes to
 * LogoutClickListener. When the device is online, that listener starts SignOutBGService with the
 * stored access token. In either case it then clears the stored e-vouchers, and ClearPrefsListener
 * carries on from there.
 */
package ixnozo.smartpay.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.database.SmartPayDatabase;
import app.listeners.ClearPrefsListener;

import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Utils.Utils;

/**
 * Shows the message of "object_string" in an alert whose button signs the user out.
 */
public class MyAlertDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alert cannot be cancelled, so OK is the only way out and every exit goes through
        // sign-out.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("object_string"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new LogoutClickListener(this))
                .show();
    }

    /**
     * Asks the server to sign out when online, then clears the local session and restarts at
     * sign-in.
     */
    public static final class LogoutClickListener implements DialogInterface.OnClickListener {
        public final MyAlertDialog activity;

        public LogoutClickListener(MyAlertDialog activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // When offline, the server sign-out is skipped, but local clearing still runs.
            if (Utils.isDeviceOnline(activity)) {
                Intent signOutIntent = new Intent(activity, SignOutBGService.class);
                signOutIntent.putExtra("object_string", Utils.getObjectFromSharedPref(activity, "accessToken"));
                activity.startService(signOutIntent);
            }
            // ClearPrefsListener is given this listener, which holds the activity.
            new SmartPayDatabase(activity).clearEvouchers(new ClearPrefsListener(this));
        }
    }
}
