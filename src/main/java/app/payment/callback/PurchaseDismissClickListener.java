/*
 * Stateless dismiss handler for the purchase result alert; the single static instance is shared.
 */
package app.payment.callback;

import android.content.DialogInterface;

/** Dismisses the purchase result alert. */
public final class PurchaseDismissClickListener implements DialogInterface.OnClickListener {
    public static final PurchaseDismissClickListener instance = new PurchaseDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
