/*
 * Shows an error alert on the response screen after closing any progress or alert dialog the
 * screen already has showing. The new alert is stored back in alertDialog so a later run can close
 * it. Its button goes to a ClearAndFinishListener that wraps the given finish callback.
 */
package app.payment.callback;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Utils.Utils;

public class ResponseAlertRunnable implements Runnable {
    public final ResponseActivity activity;
    public final String message;
    public final FinishCallback callback;

    public ResponseAlertRunnable(ResponseActivity activity, String errorMessage, FinishCallback clearCacheAndFinish) {
        this.activity = activity;
        this.message = errorMessage;
        this.callback = clearCacheAndFinish;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
        activity.alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(activity, message, "fail", new ClearAndFinishListener(callback));
    }
}
