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
        // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 + 0x8000),
        // which drops the existing back stack.
        intent.setFlags(268468224);
        intent.putExtra("user_logout", true);

        listener.startActivity(intent);
    }

    public LogoutNavigationCallback(HomeActivity listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
