/*
 * When the device is online, sends the merchant user's login request from the background and lets
 * LoginCallback handle the reply. When offline, it posts the no internet message to the main
 * thread through ErrorHandlerRunnable.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.api.MerchantApiClient;
import app.callbacks.LoginCallbacks;
import app.ui.handlers.AdminUserCallbackHolder;
import app.ui.handlers.ErrorHandlerRunnable;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class LoginTask extends AsyncTask {

    public Context context;

    public ProgressDialog progressDialog = null;

    public LoginCallbacks callback;

    public String userName;

    public LoginTask(Context context, LoginCallbacks callback, String userName, ProgressDialog progressDialog) {
        this.context = context;
        this.callback = callback;
        this.userName = userName;
        this.progressDialog = progressDialog;
    }

    @Override
    public Object doInBackground(Object[] arg0) {
        Context _context = context;
        if(Utils.isDeviceOnline(_context)){
            // Both success and error replies go to LoginCallback, which picks the next screen.
            MerchantApiClient.loadConfig(context).post(context, userName, new LoginCallback(LoginTask.this)
                    , MerchantApiClient.smartPayUrl+"loginMerchantUser");
        }else{
            String noInternet = context.getResources().getString(R.string.no_internet);
            // The callback has to be an AdminUserCallbackHolder or this cast throws; the error is
            // posted to the main looper because it updates the dialog and the UI.
            AdminUserCallbackHolder holder = (AdminUserCallbackHolder) callback;
            new Handler(Looper.getMainLooper()).post(new ErrorHandlerRunnable(holder, progressDialog, noInternet, holder.context));
        }
        return null;
    }

}
