/*
 * Stateless dismiss handler that ErrorAlertRunnable attaches to the alert shown for a "connection
 * abort" error.
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
public final class PayAbortDismissListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final PayAbortDismissListener instance = new PayAbortDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
