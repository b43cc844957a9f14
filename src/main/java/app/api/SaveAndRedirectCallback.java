/*
 * Restore step of a sign-out chain. After the preference reset, it writes the saved entries back
 * in one call. When that write finishes, LogoutRedirectCallback handles the redirect.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

public final class SaveAndRedirectCallback implements FinishCallback {
    public final Context context;
    public final HashMap preferences;

    public SaveAndRedirectCallback(Context context, HashMap preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final void onFinished() {
        Utils.saveMultipleObjectsInSharedPref(context, preferences, new LogoutRedirectCallback(context));
    }
}
