/*
 * Opens the password reset screen from the login view. It puts the NIC label, an HTML-style prompt
 * title, the reset screen name and the app name into extras, then navigates from the hosting
 * activity.
 */
package app.ui.handlers;

import android.view.View;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.ResetPasswordActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginActivity fragment;

    public ForgotPasswordClickListener(LoginActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        String nicLabel = fragment.getResources().getString(R.string.nic);
        HashMap<String, String> nav = new HashMap<>();
        nav.put("object_string", nicLabel);
        // The title is wrapped in font tags with br breaks, so when it is rendered as HTML the
        // prompt splits over three lines.
        nav.put("title", "<font>" + "Enter your" + "<br>" + "National Identity Card (NIC) Number" + "<br>" + "to reset your password" + "</font>");
        nav.put("current_activity", fragment.getResources().getString(R.string.passwordreset));
        nav.put("navigation_path", fragment.getResources().getString(R.string.app_name));
        Utils.navigateToAnotherActivityWithExtras(fragment.getActivity(), (ResetPasswordActivity.class), nav);
    }
}
