/*
 * Defers LoginActivity.handleLoginResponse until run, so a login result captured on one thread is
 * handled wherever the runnable is posted. The owning LoginActivity is read from the
 * ResultCallbackHandler at run time, and the progress dialog is passed on without being dismissed.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;

public final class MerchantSelectRunnable implements Runnable {
    public final ResultCallbackHandler owner;
    public final Context context;
    public final MerchantUser user;
    public final LoginResponse login;
    public final ProgressDialog dialog;

    public MerchantSelectRunnable(ResultCallbackHandler owner, Context context, MerchantUser user, LoginResponse login, ProgressDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.user = user;
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        LoginActivity.handleLoginResponse(owner.owner, context, user, login, dialog);
    }
}
