/*
 * Dialog button handler that closes the dialog on any button press, whichever button was pressed.
 */
package app.home.callbacks;

/**
 * Dedicated listener that dismisses alerts.
 */
public final class DismissAlertListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Single shared instance, because the listener holds no state.
         */
        public static final DismissAlertListener INSTANCE = new DismissAlertListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
