/*
 * Main-thread handler for a failed change-password call reported by ChangePasswordDialogCallback.
 * It closes the progress dialog, then inspects the server message. A verification-code expiry
 * sends the user to a fresh BaseActivity task marked as a logout; any other message is shown in an
 * untitled "fail" alert.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ExpiredCodeRunnable
implements Runnable {
    public final ChangePasswordDialogCallback handler;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    @Override
    public final void run() {
        ChangePasswordDialogCallback changePasswordDialogCallback = this.handler;
        ProgressDialog progressDialog = this.dialog;
        String string = this.message;
        Context context = this.context;
        progressDialog.dismiss();
        // Matching is by case-sensitive substring, so a message that words the expiry differently
        // falls through to the plain alert.
        if (string.contains("Invalid or expired verification code") || string.contains("Expired verification code")) {
            Intent intent = new Intent(changePasswordDialogCallback.activity, BaseActivity.class);
            // start in a new task, clearing the existing one
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("user_logout", true);
            changePasswordDialogCallback.activity.startActivity(intent);
            return;
        }
        // OkDismissListener only closes the alert, leaving the user on the current screen.
        Utils.showAlertWithoutTitleDialog(context, string, "fail", OkDismissListener.INSTANCE);
    }

    public ExpiredCodeRunnable(ChangePasswordDialogCallback changePasswordDialogCallback, ProgressDialog progressDialog, String string, Context context) {
        this.handler = changePasswordDialogCallback;
        this.dialog = progressDialog;
        this.message = string;
        this.context = context;
    }
}
