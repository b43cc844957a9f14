/*
 * After a login returns a merchant user list, this runnable re-enables submit, closes the progress
 * dialog and opens AdminUserListActivity. The extras carry the raw merchant list string, a fixed
 * "Merchant Selection" label, and JSON copies of the owner's login request and server config, made
 * with its serializer.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Utils.Utils;

public final class MerchantListNavigationRunnable implements Runnable {
    public final ResultCallbackHandler owner;
    public final ProgressDialog dialog;
    public final String merchants;

    public MerchantListNavigationRunnable(ResultCallbackHandler owner, ProgressDialog dialog, String merchants) {
        this.owner = owner;
        this.dialog = dialog;
        this.merchants = merchants;
    }

    @Override
    public final void run() {
        owner.owner.submitButton.setEnabled(true);
        dialog.dismiss();
        HashMap<String, String> map = new HashMap<>();
        map.put("current_activity", "Merchant Selection");
        map.put("merchant_user_list", merchants);
        LoginActivity loginFragment = owner.owner;
        // Serializing here passes a string snapshot, so later changes to loginRequest on the owner
        // do not reach the next screen.
        map.put("object_2_string", loginFragment.jsonSerializer.toJson(loginFragment.loginRequest));
        LoginActivity configFragment = owner.owner;
        map.put("object_3_string", configFragment.jsonSerializer.toJson(configFragment.serverConfig));
        Utils.navigateToAnotherActivityWithExtras(owner.owner.getActivity(), AdminUserListActivity.class, map);
    }
}
