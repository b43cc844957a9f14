/*
 * Shared, stateless dialog listener: any click dismisses the dialog it came from, whatever button
 * index arrives.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class PlainDismissClickListener implements DialogInterface.OnClickListener {

    public static final PlainDismissClickListener INSTANCE = new PlainDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
