/*
 * Ends an admin-user request in error. It dismisses the progress dialog, then posts a follow-up
 * runnable to the main looper that carries the owner, error message and context on to the alert
 * step.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ErrorHandlerRunnable implements Runnable {
    public final AdminUserCallbackHolder owner;
    public final ProgressDialog dialog;
    public final String message;
    public final Context context;

    public ErrorHandlerRunnable(AdminUserCallbackHolder owner, ProgressDialog dialog, String message, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        // Posting through a main-looper Handler queues the alert step on the UI thread instead of
        // running it inline.
        new Handler(Looper.getMainLooper()).post(new AdminLoginErrorAlertRunnable(owner, message, context));
    }
}
