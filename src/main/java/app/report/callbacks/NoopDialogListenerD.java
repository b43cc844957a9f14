/*
 * Shared click listener whose onClick is empty, so a click changes no state at all.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class NoopDialogListenerD implements DialogInterface.OnClickListener {
    public static final NoopDialogListenerD INSTANCE = new NoopDialogListenerD();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
