/*
 * Shared listener that dismisses the clicked dialog. PasswordResetFailAlertRunnable uses it for
 * its fail alert button.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class SignUpDismissClickListener implements DialogInterface.OnClickListener {

    public static final SignUpDismissClickListener INSTANCE = new SignUpDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
