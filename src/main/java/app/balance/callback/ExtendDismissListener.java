/*
 * A stateless button listener that only closes the dialog it belongs to, so one shared instance
 * can serve every alert that uses it.
 */
package app.balance.callback;

import android.content.DialogInterface;

public final class ExtendDismissListener implements DialogInterface.OnClickListener {
    public static final ExtendDismissListener INSTANCE = new ExtendDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
