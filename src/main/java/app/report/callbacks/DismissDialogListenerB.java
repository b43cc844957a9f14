/*
 * Shared stateless click listener that does nothing but dismiss the dialog whose button was
 * clicked.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListenerB implements DialogInterface.OnClickListener {
    public static final DismissDialogListenerB INSTANCE = new DismissDialogListenerB();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
