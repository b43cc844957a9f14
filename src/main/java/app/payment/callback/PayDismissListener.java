/*
 * Stateless listener that dismisses the dialog on any button; callers share the single static
 * instance.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class PayDismissListener implements DialogInterface.OnClickListener {
    public static final PayDismissListener instance = new PayDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
