/*
 * Shows a login failure alert after re-enabling the login submit button. A message naming a host
 * resolution failure is swapped for the localized check-internet text, and any other message is
 * shown as given.
 */
package app.ui.handlers;

import android.content.Context;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ErrorAlertRunnable implements Runnable {
    public final ResultCallbackHandler owner;
    public final String message;
    public final Context context;

    public ErrorAlertRunnable(ResultCallbackHandler owner, String message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        owner.owner.submitButton.setEnabled(true);
        // Lower-casing first makes the match case-insensitive, so "Unable to resolve host x" still
        // takes this branch.
        if (message.toLowerCase().contains("unable to resolve host")) {
            Utils.showAlertWithoutTitleDialog(context, owner.owner.getString(R.string.checkinternet), "fail", QuietDismissClickListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", SimpleDismissClickListener.INSTANCE);
        }
    }
}
