/*
 * Shared dialog listener that dismisses on click. ErrorAlertRunnable attaches it to alerts for
 * messages other than host-resolution failures.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class SimpleDismissClickListener implements DialogInterface.OnClickListener {

    public static final SimpleDismissClickListener INSTANCE = new SimpleDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
