package app.request;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.FinishCallback;
import app.ui.handlers.LoginTaskRunnable;
import app.ui.handlers.MerchantSelectRunnable;
import app.ui.handlers.PinRequiredRunnable;
import app.ui.handlers.ResultCallbackHandler;

import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

/**
 * FinishCallback invoked once the login request has completed.
 * It inspects the server response and posts the matching UI follow-up: merchant selection when there is no mCash account,
 * a PIN prompt when the mCash PIN is missing, or the regular continuation otherwise.
 */

public class LoginFinishCallback implements FinishCallback {

    public final MerchantLoginTask task;

    /**
     * Builds the completion handler around the in-flight login task so callbacks can surface results or pivot into different UI flows.
     */
    public LoginFinishCallback(MerchantLoginTask task) {
        this.task = task;
    }

    /**
     * Called once the login request finishes.
     * It parses the stored response, loads the cached mCash PIN, and decides whether to guide the user into merchant selection, prompt for a PIN, or proceed directly.
     */

    @Override
    public void onFinished() {
        MerchantLoginTask o = task;
        ResultCallbackHandler handler = (ResultCallbackHandler) o.callback;
        // A null result means no mCash PIN is stored.
        String mCashPin = Utils.getObjectFromSharedPref(handler.owner.getActivity(), "mCash PIN");
        LoginResponse response = handler.owner.gson.fromJson(o.loginResponse, LoginResponse.class);
        MerchantUser merchantUser = response.getMerchantUser();
        Runnable runnable;
        // Same decision as LoginCallback: an account with a stored PIN continues, one without a
        // PIN is asked for it, and no account leads to merchant selection.
        if (merchantUser.getMcashAccountId() != null) {
            if (mCashPin != null) {
                runnable = new LoginTaskRunnable(handler, handler.context, merchantUser, response, o.progressDialog);
            } else {
                runnable = new PinRequiredRunnable(handler, o.progressDialog);
            }
        } else {
            runnable = new MerchantSelectRunnable(handler, handler.context, merchantUser, response, o.progressDialog);
        }
        // Exactly one runnable is posted, on the main looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
