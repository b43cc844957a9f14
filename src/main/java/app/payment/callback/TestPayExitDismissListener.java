/*
 * Stateless, so one shared instance can serve any number of dialogs at once; a click only closes
 * the dialog it came from.
 */
package app.payment.callback;

import android.content.DialogInterface;

/**
 * Dismisses a test payment dialog.
 */
public final class TestPayExitDismissListener implements DialogInterface.OnClickListener {
    public static final TestPayExitDismissListener INSTANCE =  new TestPayExitDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
