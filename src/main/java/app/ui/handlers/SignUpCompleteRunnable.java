/*
 * Finishes a successful sign-up on the confirm screen: it re-enables the button layout, dismisses
 * the progress dialog and opens SignUpStatusActivity. The extras pair the stored value with two
 * screen labels read from string resources, plus a fixed completion title and a message saying an
 * administrator must activate the account.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class SignUpCompleteRunnable implements Runnable {
    public final SignUpResultCallback owner;
    public final ProgressDialog dialog;
    public final String nic;

    public SignUpCompleteRunnable(SignUpResultCallback owner, ProgressDialog dialog, String nic) {
        this.owner = owner;
        this.dialog = dialog;
        this.nic = nic;
    }

    @Override
    public final void run() {
        // Re-enabling before navigation leaves the confirm screen usable if the user comes back to
        // it.
        owner.activity.buttonLayout.setEnabled(true);
        dialog.dismiss();
        HashMap<String, String> map = new HashMap<>();
        // nic is the value SignUpResultCallback was built with, not text from the server reply.
        map.put("object_string", nic);
        map.put("current_activity", owner.activity.getResources().getString(R.string.actionbarsignup));
        map.put("navigation_path", owner.activity.getResources().getString(R.string.app_name));
        map.put("title", "Sign Up complete");
        map.put("content",
                "Account activation is required to sign in.Please contact your Merchant account Administrator.");
        Utils.navigateToAnotherActivityWithExtras(owner.activity, SignUpStatusActivity.class, map);
    }
}
