/*
 * Shared do-nothing click listener, used where a dialog button needs a handler but no action.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class NoopDialogListenerC implements DialogInterface.OnClickListener {
    public static final NoopDialogListenerC INSTANCE = new NoopDialogListenerC();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
