/*
 * Handles the status screen's button. Unless the screen was reached for a password change or a PIN
 * save, it restarts BaseActivity in a cleared task with a logout flag and the NIC; in those two
 * cases it just finishes the status screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.R;

public final class SignUpStatusLogoutClickListener implements View.OnClickListener {
    public final SignUpStatusActivity activity;

    public SignUpStatusLogoutClickListener(SignUpStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View origin) {
        if (!UiHelpers.matchesStringResource(activity, R.string.changepassword, activity.currentActivity)
                && !UiHelpers.matchesStringResource(activity, R.string.savepin, activity.currentActivity)) {
            Intent intent = new Intent(activity, BaseActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task before
            // BaseActivity starts, so back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("user_logout", true);
            // The NIC is forwarded from this screen's own nic_string extra; getStringExtra gives
            // null if that extra was never set.
            intent.putExtra("object_string", activity.getIntent().getStringExtra("nic_string"));
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
