/*
 * When onFinished fires, decides whether a merchant user goes on to verification or is sent to the
 * subscription screen. It parses the custom settings JSON from shared preferences with the
 * activity's Gson, then checks the user's app and terminal expiry statuses and terminal type.
 */
package app.ui.handlers;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

public final class AdminUserSubscriptionCallback implements FinishCallback {
        public final AdminUserListActivity activity;
        public final MerchantUser merchantUser;
        public final Context context;

        public AdminUserSubscriptionCallback(AdminUserListActivity activity, MerchantUser merchantUser, Context context) {
            this.activity = activity;
            this.merchantUser = merchantUser;
            this.context = context;
        }

        @Override
        public final void onFinished() {
            AdminUserListActivity a = activity;
            MerchantUser mu = merchantUser;
            Context c = context;
            HashMap<String, String> extras = new HashMap<>();
            extras.put("previous_activity", "sign_in_activity");
            extras.put("current_activity", "Subscription");
            String appCustomSettings = Utils.getObjectFromSharedPref(a, "custom_settings");
            CustomSettings settings = a.gson.fromJson(appCustomSettings, CustomSettings.class);
            // The user proceeds when the expiry check is off, when neither status equals
            // "Expired", or when a "Mobile Phone" terminal's app is not expired. For example,
            // terminal "Expired" and app "Active" on "Mobile Phone" goes to verification, but the
            // same statuses on any other terminal type open SubscriptionActivity.
            if (!settings.isCheckExpiryStatus()
                    || ((!mu.getAppExpiryStatus().equals("Expired") && !mu.getTerminalExpiryStatus().equals("Expired"))
                    || (mu.getTerminalType().equals("Mobile Phone") && !mu.getAppExpiryStatus().equals("Expired")))) {
                a.verifyMerchantUser(c, mu, a.progressDialog);
            } else {
                // The progress dialog is dismissed only on this branch; on the other branch it is
                // passed on to verifyMerchantUser.
                a.progressDialog.dismiss();
                Utils.navigateToAnotherActivityWithExtras(c, SubscriptionActivity.class, extras);
            }
        }
    }
