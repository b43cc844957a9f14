/*
 * Middle step of CollectPrefsThenClearCallback's chain. It writes the kept values back through
 * context in one batch call, with LogoutNavigationCallback as the completion callback, so
 * BaseActivity is started from listener after the write.
 */
package app.home.callbacks;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SaveThenLogoutCallback implements FinishCallback {
    public final Context context;
    public final HomeActivity listener;
    public final HashMap values;

    @Override
    public final void onFinished() {
        HomeActivity listener = this.listener;
        Context context = this.context;
        HashMap values = this.values;
        // listener is checked before the save, so a null activity fails here rather than in the
        // later navigation step.
        Objects.requireNonNull(listener);
        Utils.saveMultipleObjectsInSharedPref(context, values, new LogoutNavigationCallback(listener, context));
    }

    public SaveThenLogoutCallback(HomeActivity listener, Context context, HashMap values) {
        this.listener = listener;
        this.context = context;
        this.values = values;
    }
}
