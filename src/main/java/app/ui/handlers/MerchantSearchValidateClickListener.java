/*
 * Validates the merchant ID typed on the search screen. If it is valid, it saves the server URL
 * built from it to shared preferences, with a MerchantSearchFinishedCallback that then runs the
 * search.
 */
package app.ui.handlers;

import android.view.View;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchActivity;
import ixnozo.smartpay.Utils.Utils;

public final class MerchantSearchValidateClickListener implements View.OnClickListener {
    public final MerchantSearchActivity activity;

    public MerchantSearchValidateClickListener(MerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View origin) {
        String merchantId = activity.merchantIdEditText.getText().toString();
        // The button is disabled at once to block repeat taps. It is re-enabled below on invalid
        // input, or later by the search alert and status handlers.
        activity.buttonLayout.setEnabled(false);
        if (Utils.isStringValid(activity, merchantId, "sign_up_merchant_id_validation").getStatus()) {
            Utils.saveObjectInSharedPref(activity, "server_url", (LoginActivity.buildServerUrl(activity, merchantId)), new MerchantSearchFinishedCallback(activity));
        } else {
            activity.buttonLayout.setEnabled(true);
            // This repeats the check above, which has already failed on this branch, then marks
            // the ID layout with the rule's error text.
            if (!Utils.isStringValid(activity, merchantId, "sign_up_merchant_id_validation").getStatus()) {
                String s = Utils.isStringValid(activity, merchantId, "sign_up_merchant_id_validation").getError();
                Utils.invalidState(activity.merchantIdLayout, s);
            }
        }
    }
}
