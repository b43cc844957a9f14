/*
 * Dialog button handler that closes the dialog on any button press, whichever button was pressed.
 */
package app.home.callbacks;

/**
 * Dedicated listener that dismisses warnings.
 */
public final class DismissWarningListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Single shared instance, because the listener holds no state.
         */
        public static final DismissWarningListener INSTANCE = new DismissWarningListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
