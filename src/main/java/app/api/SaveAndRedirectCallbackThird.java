/*
 * Restore step of a sign-out chain. It writes the kept entries back in one call after the reset.
 * When the write completes, LogoutRedirectCallbackThird does the redirect.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

public final class SaveAndRedirectCallbackThird implements FinishCallback {
    public final Context context;
    public final HashMap preferences;

    public SaveAndRedirectCallbackThird(Context context, HashMap preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final void onFinished() {
        Utils.saveMultipleObjectsInSharedPref(context, preferences, new LogoutRedirectCallbackThird(context));
    }
}
