/*
 * API callback for loading home categories that posts both outcomes to the main thread. onError
 * closes the progress dialog and shows the message through DismissProgressAndAlertRunnable.
 * onSuccess hands payload to the activity's populateCategories, then closes the dialog.
 */
package app.home.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;

public class ProgressCallbackHandler implements ApiCallback {
    public final HomeActivity activity;
    public ProgressCallbackHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String message) {
        (new Handler(Looper.getMainLooper())).post(new DismissProgressAndAlertRunnable(dialog, context, message));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog dialog, Boolean success, String message, String payload) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                int flag = HomeActivity.initialFlag;
                // populateCategories runs before dismiss, so the progress dialog stays up while
                // categories are filled in.
                activity.populateCategories(context, payload);
                dialog.dismiss();
            }
        });
    }
}
