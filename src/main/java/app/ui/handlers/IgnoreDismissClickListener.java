/*
 * Shared, stateless listener that just dismisses the clicked dialog and leaves the button index
 * unused.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class IgnoreDismissClickListener implements DialogInterface.OnClickListener {

    public static final IgnoreDismissClickListener INSTANCE = new IgnoreDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
