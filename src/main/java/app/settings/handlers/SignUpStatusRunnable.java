/*
 * Main-thread task posted by ChangePasswordDialogCallback.onSuccess. It dismisses the progress
 * dialog, finishes the change-password activity and opens SignUpStatusActivity with the extras map
 * captured when the callback was built.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SignUpStatusRunnable
implements Runnable {
    public final ChangePasswordDialogCallback handler;
    public final ProgressDialog dialog;
    public final Context context;
    public final HashMap extras;

    @Override
    public final void run() {
        ChangePasswordDialogCallback changePasswordDialogCallback = this.handler;
        ProgressDialog progressDialog = this.dialog;
        Context context = this.context;
        HashMap hashMap = this.extras;
        progressDialog.dismiss();
        // The old screen is finished through the callback's activity, while the new one is started
        // from the separate context argument.
        changePasswordDialogCallback.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(context, SignUpStatusActivity.class, hashMap);
    }

    public SignUpStatusRunnable(ChangePasswordDialogCallback handler, ProgressDialog dialog, Context context, HashMap extras) {
        this.handler = handler;
        this.dialog = dialog;
        this.context = context;
        this.extras = extras;
    }
}
