/*
 * A stateless shared listener for the connection abort alert that follows a payment confirm
 * failure; it only closes that alert.
 */
package app.payment.callback;

import android.content.DialogInterface;

public final class AbortDismissListener implements DialogInterface.OnClickListener {
    public static final AbortDismissListener INSTANCE = new AbortDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
