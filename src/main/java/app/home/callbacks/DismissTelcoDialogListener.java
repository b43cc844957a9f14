/*
 * Dialog button handler that dismisses the dialog on any button press, ignoring the button index.
 */
package app.home.callbacks;

/**
 * Dedicated listener that dismisses telco payment dialogs.
 */
public final class DismissTelcoDialogListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Shared instance that callers reuse, because the listener holds no state.
         */
        public static final DismissTelcoDialogListener INSTANCE = new DismissTelcoDialogListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
