/*
 * A shared instance used by TestPayErrorRunnable for alerts that show the raw failure message; a
 * click only closes the alert.
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses the test payment error dialog.
 */
public final class TestPayErrorDismissListener implements DialogInterface.OnClickListener {
    public static final TestPayErrorDismissListener INSTANCE = new TestPayErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
