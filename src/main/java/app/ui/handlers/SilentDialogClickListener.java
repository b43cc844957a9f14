/*
 * Dialog button listener with an empty body, shared through one static instance for buttons that
 * need no action.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class SilentDialogClickListener implements DialogInterface.OnClickListener {
    public static final SilentDialogClickListener instance = new SilentDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
