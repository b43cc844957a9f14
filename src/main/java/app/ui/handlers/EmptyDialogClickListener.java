/*
 * Shared dialog listener whose click reads LoginActivity.REQUEST_CODE into a local and takes no
 * other action, not even a dismiss.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
        public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            int noop = LoginActivity.REQUEST_CODE;
        }
    }
