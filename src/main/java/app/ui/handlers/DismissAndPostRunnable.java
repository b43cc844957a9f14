/*
 * Dismisses a progress dialog, then queues an ErrorAlertRunnable on the main Looper to show the
 * message, so the alert is built in a later pass of the message loop rather than inside this run.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DismissAndPostRunnable implements Runnable {
        public final ResultCallbackHandler presenter;
        public final ProgressDialog progressDialog;
        public final String message;
        public final Context context;

        public DismissAndPostRunnable(ResultCallbackHandler presenter, ProgressDialog progressDialog, String message, Context context) {
            this.presenter = presenter;
            this.progressDialog = progressDialog;
            this.message = message;
            this.context = context;
        }

        @Override
        public final void run() {
            ResultCallbackHandler p = presenter;
            ProgressDialog pg = progressDialog;
            String msg = message;
            Context c = context;
            pg.dismiss();
            // Posting instead of running the alert directly lets the dismissal take effect before
            // the alert is created.
            new Handler(Looper.getMainLooper()).post(new ErrorAlertRunnable(p, msg, c));
        }
    }
