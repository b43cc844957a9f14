/*
 * Click listener that only dismisses its dialog, exposed as the shared INSTANCE.
 */
package app.payment.callback;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener {
    public static final OkDialogListener INSTANCE = new OkDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
