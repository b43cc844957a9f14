/*
 * Dialog button handler that closes the dialog whenever any of its buttons is pressed.
 */
package app.home.callbacks;

/**
 * Dedicated listener used to dismiss ECash dialogs.
 */
public final class DismissECashDialogListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Single shared instance that callers reuse, because it keeps no state.
         */
        public static final DismissECashDialogListener INSTANCE = new DismissECashDialogListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
