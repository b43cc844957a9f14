/*
 * Shared click listener that does nothing, leaving any closing of the dialog to the dialog itself.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {
    public static final NoopDialogListener INSTANCE = new NoopDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
