package app.request;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.FinishCallback;
import app.ui.handlers.MerchantListNavigationRunnable;
import app.ui.handlers.ResultCallbackHandler;

/**
 * Runs once the login task has finished and posts the merchant list navigation,
 * carrying the login response, to the main thread.
 */

public class MerchantListFinishCallback implements FinishCallback {

    public final MerchantLoginTask task;

    public MerchantListFinishCallback(MerchantLoginTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        MerchantLoginTask o = task;
        ResultCallbackHandler handler = (ResultCallbackHandler) o.callback;
        // loginResponse carries the login response body stored by VersionCheckCallback. The
        // navigation is posted to the main looper because it touches the UI.
        new Handler(Looper.getMainLooper()).post(
                new MerchantListNavigationRunnable(handler, o.progressDialog, o.loginResponse));
    }

}
