/*
 * Shared dialog listener that dismisses on click. ErrorAlertRunnable passes it with the
 * check-internet alert.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class QuietDismissClickListener implements DialogInterface.OnClickListener {

    public static final QuietDismissClickListener INSTANCE = new QuietDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
