/*
 * Moves API results onto the main thread. Errors post DismissAlertTask with the dialog, context
 * and message. Success posts EVoucherMerchantUsersTask with this callback, the dialog and the rrn;
 * the success call's context, process and revRef are not passed on.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

public class EVoucherResultCallback implements app.callbacks.ApiCallback {
    public final EVoucherReportActivity activity;

    public EVoucherResultCallback(EVoucherReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String message) {
        new Handler(Looper.getMainLooper()).post(new DismissAlertTask(dialog, context, message));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog dialog, Boolean process, String revRef, String rrn) {
        new Handler(Looper.getMainLooper()).post(new EVoucherMerchantUsersTask(this, dialog, rrn));
    }
}
