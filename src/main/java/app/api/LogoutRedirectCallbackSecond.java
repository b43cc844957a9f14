/*
 * Last step of one sign-out chain: opens BaseActivity with user_logout set to true.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.BaseActivity;

public final class LogoutRedirectCallbackSecond implements FinishCallback {
    public final Context context;

    public LogoutRedirectCallbackSecond(Context context) {
        this.context = context;
    }

    @Override
    public final void onFinished() {
        Intent intent = new Intent(context, BaseActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so signed-in screens are not left
        // underneath. NEW_TASK also lets a non-activity Context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        context.startActivity(intent);
    }
}
