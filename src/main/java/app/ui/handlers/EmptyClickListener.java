/*
 * Shared dialog listener whose click does nothing, so passing INSTANCE gives a button a handler
 * with no behaviour of its own.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
