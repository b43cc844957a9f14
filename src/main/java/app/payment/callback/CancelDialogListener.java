/*
 * Click listener that dismisses the dialog it is attached to; one stateless shared instance is
 * exposed as INSTANCE.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
