/*
 * Starts sign-up from the login view by opening MerchantSearchActivity. Only two extras are
 * passed: the sign-up action bar title as current_activity and the app name as navigation_path,
 * both taken from the view's resources.
 */
package app.ui.handlers;

import android.view.View;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.MerchantSearchActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class FragmentSignUpClickListener implements View.OnClickListener {
    public final LoginActivity fragment;

    public FragmentSignUpClickListener(LoginActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View origin) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("current_activity", fragment.getResources().getString(R.string.actionbarsignup));
        extras.put("navigation_path", fragment.getResources().getString(R.string.app_name));
        Utils.navigateToAnotherActivityWithExtras(fragment.getActivity(), MerchantSearchActivity.class, extras);
    }
}
