/*
 * Last step of the CollectPrefsAndClearCallback chain, run after SavePrefsThenLogoutCallback's
 * save. It starts BaseActivity from the home activity with the boolean extra user_logout set to
 * true.
 */
package app.home.callbacks;

import android.content.Intent;

import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;

public final class LogoutCallback implements FinishCallback {
    public final HomeActivity activity;

    @Override
    public final void onFinished() {
        HomeActivity activity = this.activity;
        // A null activity throws here, before the intent is built.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, BaseActivity.class);
        // NEW_TASK | CLEAR_TASK starts BaseActivity in a fresh task with earlier
        // activities removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        activity.startActivity(intent);
    }

    public LogoutCallback(HomeActivity activity) {
        this.activity = activity;
    }
}
