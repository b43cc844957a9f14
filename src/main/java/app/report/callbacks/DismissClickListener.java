package app.report.callbacks;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses its dialog. It holds no state, so the single INSTANCE
 * can be shared by every caller.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
