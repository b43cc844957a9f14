/*
 * Wraps one call to LoginActivity.handleLoginResponse in a Runnable, so it can be queued, for
 * example on a Handler. It stores the context, merchant user, login response and progress dialog
 * at construction, and the ResultCallbackHandler supplies the owner argument.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;

public final class LoginTaskRunnable implements Runnable {
        public final ResultCallbackHandler presenter;
        public final Context context;
        public final MerchantUser merchantUser;
        public final LoginResponse loginResponse;
        public final ProgressDialog progressDialog;

        public LoginTaskRunnable(ResultCallbackHandler presenter, Context context, MerchantUser merchantUser, LoginResponse loginResponse, ProgressDialog progressDialog) {
            this.presenter = presenter;
            this.context = context;
            this.merchantUser = merchantUser;
            this.loginResponse = loginResponse;
            this.progressDialog = progressDialog;
        }

        /**
         * Delegates to handleLoginResponse and passes the presenter's owner first.
         */
        @Override
        public final void run() {
            // presenter.owner is read only when run executes, not at construction, so it must be
            // set by then.
            LoginActivity.handleLoginResponse(presenter.owner, context, merchantUser, loginResponse, progressDialog);
        }
    }
