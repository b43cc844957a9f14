/*
 * Dialog button handler that just dismisses the clicked dialog; it holds no state, so the shared
 * INSTANCE can serve all callers.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public final class AlertDismissListener
implements DialogInterface.OnClickListener {
    public static final AlertDismissListener INSTANCE = new AlertDismissListener();

    public AlertDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        dialogInterface.dismiss();
    }
}
