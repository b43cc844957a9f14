/*
 * Shared click listener with an empty body; pressing the button runs no code of this listener.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class NoopDialogListenerB implements DialogInterface.OnClickListener {
    public static final NoopDialogListenerB INSTANCE = new NoopDialogListenerB();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
