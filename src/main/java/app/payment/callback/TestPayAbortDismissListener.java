/*
 * A stateless shared instance, used by TestPayErrorRunnable for the alert shown when the message
 * contains "connection abort".
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses the test payment "connection abort" dialog.
 */
public final class TestPayAbortDismissListener implements DialogInterface.OnClickListener {
    public static final TestPayAbortDismissListener INSTANCE = new TestPayAbortDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
