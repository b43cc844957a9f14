package app.payment.callback;

import android.content.DialogInterface;

/** Dismiss the dialog. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * One shared stateless instance; clicking any button only dismisses the dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
