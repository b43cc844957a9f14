/*
 * ErrorView for the login fragment. postResult hands the message and progress dialog to a runnable
 * posted on the main looper, so the follow-up runs on the UI thread whichever thread calls it.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ErrorView;

public class ResultCallbackHandler implements ErrorView {
    public final LoginActivity owner;
    public final Context context;


    public ResultCallbackHandler(LoginActivity owner, Context context) {
        this.owner = owner;
        this.context = context;

    }


    public void postResult(String message, ProgressDialog dialog) {
        new Handler(Looper.getMainLooper()).post(new DismissAndPostRunnable(this, dialog, message, context));

    }


}
