/*
 * Stateless dialog listener that dismisses on any button; callers share the one static INSTANCE.
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
public final class VoucherDismissListener2 implements DialogInterface.OnClickListener {
    public static final VoucherDismissListener2 INSTANCE = new VoucherDismissListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
