/*
 * Stateless click handler that closes whichever dialog was clicked; one shared INSTANCE serves
 * every dialog as it holds no state.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismiss-only click listener. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();
    @Override public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
