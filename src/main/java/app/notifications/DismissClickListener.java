/*
 * Shared, stateless dialog listener whose click dismisses that dialog; ShowFailAlertTask uses it
 * for its fail alert.
 */
package app.notifications;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
