/*
 * Stateless click handler shared through one instance; PayConnectionErrorTask uses it for the
 * connection-abort alert.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismiss-only click listener. */
public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final ConfirmDismissListener INSTANCE = new ConfirmDismissListener();
    @Override public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
