package app.report.callbacks;

import android.content.DialogInterface;

/**
 * Shared click handler that does nothing. It lets an alert button simply close the alert.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public static final DismissDialogListener2 instance = new DismissDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
