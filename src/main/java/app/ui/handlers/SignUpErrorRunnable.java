/*
 * Shows a sign-up failure message as a fail alert. Its button listener is a new
 * EnableButtonClickListener for the same callback, so the sign-up button layout is re-enabled once
 * the user acknowledges the error.
 */
package app.ui.handlers;

import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class SignUpErrorRunnable implements Runnable {
    public final SignUpResultCallback owner;
    public final Context context;
    public final String message;

    public SignUpErrorRunnable(SignUpResultCallback owner, Context context, String message) {
        this.owner = owner;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Utils.showAlertWithoutTitleDialog(context, message, "fail", new EnableButtonClickListener(owner));
    }
}
