/*
 * Restarts the app at BaseActivity in a fresh task with the back stack cleared and passes
 * user_logout=true in the launch intent, so none of the earlier screens stay reachable with Back.
 */
package app.payment.callback;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

public final class LogoutCallback implements FinishCallback {
    public final ResponseActivity activity;

    public LogoutCallback(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        Activity context = activity;
        Intent intent = new Intent(context, BaseActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        context.startActivity(intent);
    }
}
