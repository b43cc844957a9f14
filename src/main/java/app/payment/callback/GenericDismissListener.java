/*
 * Stateless click handler exposed as one shared instance; it closes the dialog passed to onClick
 * and touches no other state.
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Click listener that simply dismisses the dialog.
 */
public final class GenericDismissListener implements DialogInterface.OnClickListener {
    public static final GenericDismissListener INSTANCE = new GenericDismissListener();

    @Override
    public final void onClick(DialogInterface alertDialog, int which) {
        alertDialog.dismiss();
    }
}
