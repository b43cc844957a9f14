/*
 * Middle link of the logout chain. It writes the preference map captured by ClearPrefsListener
 * back in a single call, passing a new LogoutListener as the callback for that save.
 */
package app.listeners;

import java.util.HashMap;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.MyAlertDialog;
import ixnozo.smartpay.Utils.Utils;

public final class SavePrefsListener implements FinishCallback {
    public final MyAlertDialog.LogoutClickListener owner;
    /**
     * Raw map from preference key to value, built by ClearPrefsListener from values read before
     * the clear.
     */
    public final HashMap prefs;

    @Override
    public final void onFinished() {
        Utils.saveMultipleObjectsInSharedPref(owner.activity,prefs, new LogoutListener(owner));
    }
    
    public SavePrefsListener(MyAlertDialog.LogoutClickListener owner, HashMap prefs) {
        super();
        this.owner = owner;
        this.prefs = prefs;
    }
}
