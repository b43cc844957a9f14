/*
 * Stateless dismiss handler shared through one instance; PayConnectionErrorTask attaches it to
 * alerts showing the raw error message.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismiss-only click listener. */
public final class ErrorDismissListener implements DialogInterface.OnClickListener {
    public static final ErrorDismissListener INSTANCE = new ErrorDismissListener();
    @Override public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
