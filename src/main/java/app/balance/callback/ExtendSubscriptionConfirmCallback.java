/*
 * Receives the outcome of the confirm step of a subscription extension and reposts it to the main
 * looper. Errors go to ExtendFailureRunnable with the dialog, context and message. Successes go to
 * ExtendSubscriptionResponseRunnable with this callback, the dialog, the response text and the
 * success flag.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionConfirmActivity;

public class ExtendSubscriptionConfirmCallback implements ApiCallback {
    public final ExtendSubscriptionConfirmActivity activity;

    public ExtendSubscriptionConfirmCallback(ExtendSubscriptionConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Context context, final ProgressDialog dialog, final String message) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ExtendFailureRunnable(dialog, context, message));

    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog dialog, final Boolean success, String status, final String response) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ExtendSubscriptionResponseRunnable(ExtendSubscriptionConfirmCallback.this, dialog, response, success));
    }
}
