/*
 * Stateless shared-instance click handler that closes only the dialog it receives.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class VoucherDismissListener implements DialogInterface.OnClickListener {
    public static final VoucherDismissListener INSTANCE = new VoucherDismissListener();
    @Override public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
