/*
 * Dialog button handler that dismisses the dialog on any button press, ignoring the button index.
 */
package app.home.callbacks;

/**
 * Dedicated listener that dismisses telco warning dialogs.
 */
public final class DismissTelcoWarningListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Shared instance that callers reuse, because the listener holds no state.
         */
        public static final DismissTelcoWarningListener INSTANCE = new DismissTelcoWarningListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
