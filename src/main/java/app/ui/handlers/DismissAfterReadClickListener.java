/*
 * Shared dialog listener that reads LoginActivity.DIALOG_REQUEST_CODE into a local, then dismisses
 * the dialog whose button was clicked, whatever the button index.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissAfterReadClickListener implements DialogInterface.OnClickListener {

    public static final DismissAfterReadClickListener INSTANCE = new DismissAfterReadClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int EMPTY_CONSTANT = LoginActivity.DIALOG_REQUEST_CODE;
        dialog.dismiss();
    }
}
