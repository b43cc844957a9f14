/*
 * A stateless dialog button handler that only closes the dialog. A single shared instance is
 * reused, for example by ShowFailureAlertRunnable.
 */
package ui.sidedrawer.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
