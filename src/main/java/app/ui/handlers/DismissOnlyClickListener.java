/*
 * Singleton dialog listener used for the sign-in no-internet alert; any button press dismisses the
 * dialog, and the REQUEST_CODE read changes nothing.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
        public static final DismissOnlyClickListener instance = new DismissOnlyClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int noop = LoginActivity.REQUEST_CODE;
            dialog.dismiss();
        }
    }
