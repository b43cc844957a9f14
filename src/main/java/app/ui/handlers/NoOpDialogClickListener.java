/*
 * Shared stateless dialog listener whose onClick has an empty body.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
        public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }
