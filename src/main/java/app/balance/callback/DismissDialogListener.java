/*
 * Shared dialog button listener that only dismisses the dialog it belongs to; INSTANCE serves as
 * the close action for DismissAndAlertTask's alert.
 */
package app.balance.callback;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
