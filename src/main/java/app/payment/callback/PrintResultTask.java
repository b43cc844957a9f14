/*
 * Runnable that reports a print outcome on ResponseActivity: it closes the activity's progress
 * dialog if showing, then shows a success or failure alert according to activity.isPrinting.
 */
package app.payment.callback;

import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/** Closes the printing dialogs and shows whether printing completed. */
public final class PrintResultTask implements Runnable {
    public final ResponseActivity activity;
    public final Context context;
    public final String message;

    public PrintResultTask(ResponseActivity activity, Context context, String message) {
        this.activity = activity;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ResponseActivity activity = this.activity;
        Context context = this.context;
        String message = this.message;
        // The null and isShowing checks keep dismiss off a dialog that was never created or is
        // already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // isPrinting is read when the task runs, not when it was posted.
        if (activity.isPrinting) {
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            // On success the open alertDialog is closed first so two alerts are not shown
            // together; message goes to ResponseConfirmClickListener for use on confirm.
            Utils.showAlertWithoutTitleDialog(context, activity.getString(R.string.printingcompleted), "success", new ResponseConfirmClickListener(activity, message));
        } else {
            // On failure the current alertDialog is left as is and ResetOnClickListener receives
            // the activity.
            Utils.showAlertWithoutTitleDialog(context, activity.getString(R.string.printingnotcompleted), "fail", new ResetOnClickListener(activity));
        }
    }
}
