/*
 * Stateless click handler with one shared instance; it closes only the dialog passed in and
 * changes nothing else.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class PaymentConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final PaymentConfirmDismissListener INSTANCE = new PaymentConfirmDismissListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
