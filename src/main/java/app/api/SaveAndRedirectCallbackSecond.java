/*
 * Restore step of a sign-out chain. Once preferences are cleared, it saves the kept entries back
 * together. It then hands the redirect to LogoutRedirectCallbackSecond.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

public final class SaveAndRedirectCallbackSecond implements FinishCallback {
    public final Context context;
    public final HashMap preferences;

    public SaveAndRedirectCallbackSecond(Context context, HashMap preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final void onFinished() {
        Utils.saveMultipleObjectsInSharedPref(context, preferences, new LogoutRedirectCallbackSecond(context));
    }
}
