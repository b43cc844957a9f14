/*
 * Receives the version-check result for the software-updates screen. Both outcomes close the
 * progress dialog. On success, a ParseUpdateResponseRunnable is posted to the main looper so the
 * body is parsed and the views updated on the UI thread. On error, nothing else is shown.
 */
package ui.sidedrawer.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;

import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;

public class SoftwareUpdatesResponseHandler implements ApiCallback {
    public final SoftwareUpdatesActivity softwareUpdatesActivity;

    public SoftwareUpdatesResponseHandler(SoftwareUpdatesActivity softwareUpdatesActivity) {
        this.softwareUpdatesActivity = softwareUpdatesActivity;
    }

    @Override

    public void onSuccess(Context context, ProgressDialog dialog, Boolean status, String message, String responseBody) {
        dialog.dismiss();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ParseUpdateResponseRunnable(this, responseBody));
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String error) {
        dialog.dismiss();
    }
}
