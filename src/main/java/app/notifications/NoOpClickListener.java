/*
 * Shared, stateless dialog listener whose click does nothing; INSTANCE avoids creating a new one
 * for each alert.
 */
package app.notifications;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
