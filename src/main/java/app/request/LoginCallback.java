package app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks.ResponseCallback;
import app.ui.handlers.AdminUserCallbackHolder;
import app.ui.handlers.AdminUserLaunchRunnable;
import app.ui.handlers.AdminUserListRunnable;
import app.ui.handlers.ChangePasswordRunnable;
import app.ui.handlers.ErrorHandlerRunnable;

import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles success and failure outcomes from the login, parses the response into a {@link LoginResponse},
 * and posts the matching UI follow-up to the main thread: advance the flow, require a PIN change, or present an error.
 */
public class LoginCallback implements ResponseCallback {

    public final LoginTask task;

    /**
     * Creates a callback bound to the provided {@link LoginTask}, which owns context, dialog, and downstream handlers.
     *
     * @param task owning login task that coordinates the request and navigation decisions
     */
    public LoginCallback(LoginTask task) {
        this.task = task;
    }

    /**
     * Receives a failure from the API layer, logs the error, and posts it to the main thread for user feedback.
     *
     * @param context context provided by the network layer (unused here)
     * @param msg error message describing why the attempt failed
     */
    @Override
    public void onError(Context context, String msg) {
        Log.d("SmartPay", msg);
        // The callback must be an AdminUserCallbackHolder, and its context is used instead of the
        // one passed in.
        AdminUserCallbackHolder holder = (AdminUserCallbackHolder) task.callback;
        // UI follow-ups go through the main looper because this callback can run off the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new ErrorHandlerRunnable(holder, task.progressDialog, msg, holder.context));
    }

    /**
     * Handles a successful login response, loads any cached PIN, deserializes the merchant user, and decides the next step
     * from whether the merchant user has an mCash account and whether a PIN is stored.
     *
     * @param context context provided by the network layer (unused here)
     * @param isServer flag passed by the network layer (unused here)
     * @param message status or descriptive message accompanying the response
     * @param data JSON payload containing login and merchant profile details
     */
    @Override
    public void onSuccess(Context context, boolean isServer, String message, String data) {
        AdminUserCallbackHolder holder = (AdminUserCallbackHolder) task.callback;
        // A null result means no PIN is stored. This only matters for users with an mCash account.
        String mCashPin = Utils.getObjectFromSharedPref(holder.context, "mCash PIN");
        LoginResponse response = holder.activity.gson.fromJson(data, LoginResponse.class);
        // The branches below assume the response includes a merchant user.
        MerchantUser merchantUser = response.getMerchantUser();

        // Without an mCash account id the stored PIN is not checked and the admin launch runs.
        // With one, a missing PIN forces the password change first.
        if(merchantUser.getMcashAccountId() == null){
            new Handler(Looper.getMainLooper()).post(
                    new AdminUserLaunchRunnable(holder, holder.context, merchantUser, response, task.progressDialog));
        }else{
            if(mCashPin == null){
                new Handler(Looper.getMainLooper()).post(new ChangePasswordRunnable(holder, task.progressDialog));
            }else{
                new Handler(Looper.getMainLooper()).post(
                        new AdminUserListRunnable(holder, holder.context, merchantUser, response, task.progressDialog));
            }
        }
    }

}
