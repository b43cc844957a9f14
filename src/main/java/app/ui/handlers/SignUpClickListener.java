/*
 * Opens the sign-up confirmation screen for the merchant currently shown in the merchant search
 * status activity. The merchant id, the sign-up action bar title and the navigation path are
 * passed as string extras.
 */
package app.ui.handlers;

import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchStatusActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Click listener for the Sign Up button.
 */
public final class SignUpClickListener implements View.OnClickListener {

    public final MerchantSearchStatusActivity activity;

    public SignUpClickListener(MerchantSearchStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MerchantSearchStatusActivity merchantSearchStatusActivity = this.activity;
        Objects.requireNonNull(merchantSearchStatusActivity);

        HashMap<String, String> params = new HashMap<String, String>();
        // The activity's merchant must be set before the button is tapped, because its id is read
        // without a null check.
        params.put("object_string", merchantSearchStatusActivity.merchant.getMerchantId());
        params.put("current_activity", merchantSearchStatusActivity.getResources().getString(R.string.actionbarsignup));
        // The navigation path extra is set to the app name resource.
        params.put("navigation_path", merchantSearchStatusActivity.getResources().getString(R.string.app_name));

        Utils.navigateToAnotherActivityWithExtras(
                merchantSearchStatusActivity,
                SignUpConfirmActivity.class,
                params);
    }
}
