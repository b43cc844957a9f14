/*
 * Click listener that only dismisses its dialog, shared through the stateless INSTANCE singleton.
 */
package app.payment.callback;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public static final ConfirmDialogListener INSTANCE = new ConfirmDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
