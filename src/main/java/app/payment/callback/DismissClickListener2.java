package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Stateless; one shared instance is reused by every dialog needing a plain dismiss.
     */
    public static final DismissClickListener2 instance = new DismissClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
