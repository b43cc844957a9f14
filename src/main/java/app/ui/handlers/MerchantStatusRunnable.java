/*
 * Finishes a successful merchant search on the main thread. It re-enables the search button,
 * dismisses the progress dialog, and opens MerchantSearchStatusActivity with the raw reply string
 * plus the sign-up title and app name.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchStatusActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class MerchantStatusRunnable implements Runnable {
        public final MerchantSearchFinishedCallback.SearchCallback owner;
        public final ProgressDialog progressDialog;
        public final String message;

        public MerchantStatusRunnable(MerchantSearchFinishedCallback.SearchCallback owner, ProgressDialog progressDialog, String message) {
            this.owner = owner;
            this.progressDialog = progressDialog;
            this.message = message;
        }

        @Override
        public final void run() {
            MerchantSearchFinishedCallback.SearchCallback o = owner;
            ProgressDialog pg = progressDialog;
            String msg = message;
            // The button is re-enabled before navigating, so the search screen is usable again
            // when the user returns to it.
            o.finishedCallback.activity.buttonLayout.setEnabled(true);
            pg.dismiss();
            HashMap<String, String> extras = new HashMap<>();
            // The reply is passed unparsed; the status screen receives the whole string as
            // object_string.
            extras.put("object_string", msg);
            extras.put("current_activity", o.finishedCallback.activity.getResources().getString(R.string.actionbarsignup));
            extras.put("navigation_path", o.finishedCallback.activity.getResources().getString(R.string.app_name));
            Utils.navigateToAnotherActivityWithExtras(o.finishedCallback.activity, MerchantSearchStatusActivity.class, extras);
        }
    }
