/*
 * Stateless dialog button handler that dismisses the clicked dialog; the shared INSTANCE backs the
 * plain error alert in ExpiredCodeRunnable.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public final class OkDismissListener
implements DialogInterface.OnClickListener {
    public static final OkDismissListener INSTANCE = new OkDismissListener();

    public OkDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        dialogInterface.dismiss();
    }
}
