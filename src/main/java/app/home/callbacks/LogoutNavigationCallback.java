package app.home.callbacks;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;

/**
 * Final logout step: starts BaseActivity from listener, with context used only to build
 * the intent.
 */
public final class LogoutNavigationCallback implements FinishCallback {
    public final Context context;
    public final HomeActivity listener;

    @Override
    public final void onFinished() {
        HomeActivity listener = this.listener;
        Context context = this.context;
        Objects.requireNonNull(listener);

        Intent intent = new Intent(context, BaseActivity.class);
        // NEW_TASK | CLEAR_TASK drops the existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);

        listener.startActivity(intent);
    }

    public LogoutNavigationCallback(HomeActivity listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
