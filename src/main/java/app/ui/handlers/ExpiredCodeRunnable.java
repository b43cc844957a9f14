/*
 * Handles a failed password-reset code check after dismissing the progress dialog. Messages naming
 * an invalid or expired verification code send the user to BaseActivity in a fresh task with
 * logout extras. Every other message becomes a fail alert closed by DismissClickListener.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ExpiredCodeRunnable implements Runnable {
    public final ResetPasswordVerificationCallback owner;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public ExpiredCodeRunnable(ResetPasswordVerificationCallback owner, ProgressDialog dialog, String message, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        // Case-sensitive substring match on either phrase. "Expired verification code" takes the
        // else branch, while "expired verification code" alone in lower case is shown as an alert.
        if (!message.contains("Invalid or expired verification code") && !message.contains("Expired verification code")) {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", DismissClickListener.INSTANCE);
        } else {
            // An expired code logs the user out and returns to the base screen
            Intent intent = new Intent(owner.activity, BaseActivity.class);
            // NEW_TASK combined with CLEAR_TASK starts BaseActivity in a task whose earlier
            // activities are cleared, so Back cannot return to the reset screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("user_logout", true);
            // object2String from the owning activity is forwarded, so BaseActivity receives the
            // same value.
            intent.putExtra("object_string", owner.activity.object2String);
            owner.activity.startActivity(intent);
        }
    }
}
