/*
 * Dialog button handler whose onClick does nothing, so it only satisfies the listener interface.
 */
package app.home.callbacks;

/**
 * No-op click listener for Telco dialogs.
 */
public final class TelcoThirdNoOpListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Shared instance, because the listener holds no state.
         */
        public static final TelcoThirdNoOpListener INSTANCE = new TelcoThirdNoOpListener();

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
        }
    }
