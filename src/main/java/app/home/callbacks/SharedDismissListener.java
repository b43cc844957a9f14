/*
 * Dialog button listener that only dismisses its dialog, which ProgressErrorTask uses for its
 * error alerts.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class SharedDismissListener implements DialogInterface.OnClickListener {
    /**
     * The class holds no state, so this one instance can serve any number of alerts.
     */
    public static final SharedDismissListener instance = new SharedDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
