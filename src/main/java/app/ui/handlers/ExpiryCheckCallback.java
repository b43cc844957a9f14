/*
 * Runs after sign-in to choose between the subscription screen and finishing the login. It reads
 * custom settings from shared preferences and checks the merchant user's expiry fields. When
 * expiry checking is on, a non-mobile terminal is stopped if either the app or the terminal has
 * expired, and a mobile phone is stopped only if the app has expired. Every other case goes on to
 * completeSignIn.
 */
package app.ui.handlers;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

/**
 * Checks the app and terminal expiry status after sign in and either opens the
 * subscription screen or continues the login.
 */
public final class ExpiryCheckCallback implements FinishCallback {

    public final LoginActivity presenter;
    public final MerchantUser merchantUser;
    public final Context context;

    public ExpiryCheckCallback(LoginActivity presenter, MerchantUser merchantUser, Context context) {
        this.presenter = presenter;
        this.merchantUser = merchantUser;
        this.context = context;
    }

    @Override
    public final void onFinished() {
        LoginActivity loginActivity = this.presenter;
        MerchantUser merchantUser = this.merchantUser;
        Context context = this.context;
        Objects.requireNonNull(loginActivity);

        HashMap<String, String> params = new HashMap<>();
        params.put("previous_activity", "sign_in_activity");
        params.put("current_activity", "Subscription");

        // Custom settings must already be stored under "custom_settings", because the parsed value
        // is used without a null check.
        String config = Utils.getObjectFromSharedPref(loginActivity.getActivity(), "custom_settings");
        CustomSettings customSetting = loginActivity.gson.fromJson(config, CustomSettings.class);

        // The expiry status strings are compared exactly with "Expired". For example, a terminal
        // status of "Expired" with an app status of "Active" blocks a non-mobile terminal, but a
        // mobile phone passes through to completeSignIn.
        if (customSetting.isCheckExpiryStatus() && (merchantUser.getAppExpiryStatus().equals("Expired") || merchantUser.getTerminalExpiryStatus().equals("Expired"))) {
            if (!merchantUser.getTerminalType().equals("Mobile Phone")) {
                loginActivity.progressDialog.dismiss();
                loginActivity.signInButton.setEnabled(true);
                Utils.navigateToAnotherActivityWithExtras(loginActivity.getActivity(), SubscriptionActivity.class, params);
                return;
            } else if (merchantUser.getAppExpiryStatus().equals("Expired")) {
                loginActivity.progressDialog.dismiss();
                Utils.navigateToAnotherActivityWithExtras(loginActivity.getActivity(), SubscriptionActivity.class, params);
                return;
            }
        }

        // This line is reached when expiry checking is off, when nothing has expired, or when a
        // mobile phone has only an expired terminal.
        loginActivity.completeSignIn(context, merchantUser, loginActivity.progressDialog);
    }
}
