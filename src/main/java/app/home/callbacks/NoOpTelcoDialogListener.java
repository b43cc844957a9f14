package app.home.callbacks;

/**
 * Dedicated listener for telco dialogs that do not need extra handling.
 */
public final class NoOpTelcoDialogListener implements android.content.DialogInterface.OnClickListener {
        public static final NoOpTelcoDialogListener INSTANCE = new NoOpTelcoDialogListener();

        /**
         * Does nothing on click; only the dialog's own default button behaviour applies.
         */
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
        }
    }
