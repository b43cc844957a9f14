package app.payment.callback;

import android.content.DialogInterface;

/**
 * It has no state, so one shared INSTANCE serves every error alert.
 */
public final class ErrorDismissListener2 implements DialogInterface.OnClickListener {
    public static final ErrorDismissListener2 INSTANCE = new ErrorDismissListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
