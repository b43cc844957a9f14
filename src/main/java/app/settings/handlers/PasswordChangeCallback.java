/*
 * Completion callback that closes the change-password screen and opens ActivityResponse with the
 * extras map given at construction, so that map must be filled before onFinished fires.
 */
package app.settings.handlers;

import java.util.HashMap;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Utils.Utils;

public class PasswordChangeCallback
implements FinishCallback {
    public final ChangePasswordActivity activity;
    public final HashMap extras;

    public PasswordChangeCallback(ChangePasswordActivity changePasswordActivity, HashMap hashMap) {
        this.activity = changePasswordActivity;
        this.extras = hashMap;
    }

    @Override
    public void onFinished() {
        this.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(this.activity, ActivityResponse.class, this.extras);
    }
}
