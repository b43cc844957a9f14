/*
 * Final redirect of a sign-out chain: launches BaseActivity and passes user_logout as true.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.BaseActivity;

public final class LogoutRedirectCallbackThird implements FinishCallback {
    public final Context context;

    public LogoutRedirectCallbackThird(Context context) {
        this.context = context;
    }

    @Override
    public final void onFinished() {
        Intent intent = new Intent(context, BaseActivity.class);
        // These flags replace the whole task. Earlier screens are removed, and the start works
        // even when context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        context.startActivity(intent);
    }
}
