/*
 * A stateless shared button listener used by ProgressFailureRunnable; it only closes the alert it
 * is attached to.
 */
package app.balance.callback;

import android.content.DialogInterface;

public final class ProgressFailureDismissListener implements DialogInterface.OnClickListener {
    public static final ProgressFailureDismissListener INSTANCE = new ProgressFailureDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
