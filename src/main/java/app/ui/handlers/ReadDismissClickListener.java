/*
 * Shared listener that copies LoginActivity.DIALOG_REQUEST_CODE into a local, then dismisses the
 * clicked dialog without consulting the button index.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class ReadDismissClickListener implements DialogInterface.OnClickListener {

    public static final ReadDismissClickListener INSTANCE = new ReadDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int EMPTY_CONSTANT = LoginActivity.DIALOG_REQUEST_CODE;
        dialog.dismiss();
    }
}
