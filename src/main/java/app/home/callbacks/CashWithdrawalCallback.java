/*
 * Receives a cash withdrawal API result and posts the screen work to the main looper, since views
 * may only be touched there. Errors go to ProgressErrorTask. Successes go to
 * CashWithdrawalResultTask, which receives this callback so it can reach the activity.
 */
package app.home.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.Home.CashWithdrawalActivity;

public class CashWithdrawalCallback implements ApiCallback {

    public final CashWithdrawalActivity activity;

    public CashWithdrawalCallback(CashWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String error) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ProgressErrorTask(progressDialog, context, error));
    }


    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean responseStatus, String statusCode, String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // statusCode is not forwarded; the task gets only the response flag and the message.
        mainHandler.post(new CashWithdrawalResultTask(this, progressDialog, message, responseStatus));
    }
}
