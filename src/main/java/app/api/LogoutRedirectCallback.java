/*
 * Last step of one sign-out chain: starts BaseActivity with the extra user_logout set to true.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.BaseActivity;

public final class LogoutRedirectCallback implements FinishCallback {
    public final Context context;

    public LogoutRedirectCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFinished() {
        Intent intent = new Intent(context, BaseActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing activities of the task, so Back
        // cannot return to screens from before sign-out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        context.startActivity(intent);
    }
}
