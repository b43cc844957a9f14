/*
 * Shared, stateless dialog listener. A click only copies LoginActivity.DIALOG_REQUEST_CODE into a
 * local and neither dismisses the dialog nor changes anything.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class ConstantReadClickListener implements DialogInterface.OnClickListener {

    public static final ConstantReadClickListener INSTANCE = new ConstantReadClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int EMPTY_CONSTANT = LoginActivity.DIALOG_REQUEST_CODE;
    }
}
