/*
 * Shared dialog button handler that does nothing on click; used where an alert needs a listener
 * but no follow-up action.
 */
package app.settings.handlers;

import android.content.DialogInterface;

public final class EmptyClickListener
implements DialogInterface.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
    }
}
