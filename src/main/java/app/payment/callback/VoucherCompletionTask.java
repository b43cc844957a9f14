/*
 * Runnable that reads all its state from task.activity when it runs, so values changed after
 * posting take effect.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Utils.Utils;

/** Dismisses the voucher progress dialog, re-enables the submit button and opens ResponseActivity when requested. */
public final class VoucherCompletionTask implements Runnable {
    public final VoucherActivity.VoucherEnableTask task;
    public VoucherCompletionTask(VoucherActivity.VoucherEnableTask task) { this.task = task; }
    @Override public final void run() {
        VoucherActivity.VoucherEnableTask task = this.task;
        // The dialog is read at run time, and a null one is skipped.
        ProgressDialog progressDialog = task.activity.progressDialog;
        if (progressDialog != null) { progressDialog.dismiss(); }
        Utils.enableButton(task.activity.submitButton);
        // When navigateToResponse is false the user stays on VoucherActivity with the submit
        // button enabled again.
        if (task.activity.navigateToResponse) { Utils.navigateToAnotherActivityWithExtras(task.activity, ResponseActivity.class, task.activity.extras); }
    }
}
