/*
 * Handles the category request for GeneralSecondActivity and moves both outcomes onto the main
 * looper. Errors go through DismissAndAlertTask. A success feeds the response text to the
 * activity's loadCategories and then closes the progress dialog.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.SideDrawer.GeneralSecondActivity;

public class GeneralSecondCallback implements ApiCallback {
    public final GeneralSecondActivity activity;

    public GeneralSecondCallback(GeneralSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Context context, final ProgressDialog dialog, final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DismissAndAlertTask(dialog, context, message));
    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog dialog, Boolean success, String status, final String responseString) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public final void run() {
                GeneralSecondActivity secondActivity = activity;
                String response = responseString;
                int tabIndex = GeneralSecondActivity.INITIAL_TAB_INDEX;
                // The dialog is dismissed only after loadCategories returns, so it stays visible
                // while the response is loaded into the screen; if loadCategories throws, the
                // dismiss is skipped.
                secondActivity.loadCategories(response);
                dialog.dismiss();
            }
        });
    }
}
