/*
 * Click listener that dismisses its dialog when clicked, shared through the stateless INSTANCE
 * singleton.
 */
package app.payment.callback;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {
    public static final NoopDialogListener INSTANCE = new NoopDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
