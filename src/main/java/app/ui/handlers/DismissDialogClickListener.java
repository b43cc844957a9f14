/*
 * Shared stateless dialog listener that dismisses the dialog on any button; its read of
 * LoginActivity.REQUEST_CODE has no other effect.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
        public static final DismissDialogClickListener instance = new DismissDialogClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            int noop = LoginActivity.REQUEST_CODE;
            dialog.dismiss();
        }
    }
