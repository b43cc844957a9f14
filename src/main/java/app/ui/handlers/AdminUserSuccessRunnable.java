/*
 * Dismisses the waiting dialog, then hands the fetched merchant list string to the owner's
 * activity for display, without parsing it here.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a fetched merchant user list in the selection screen.
 */
public final class AdminUserSuccessRunnable implements Runnable {
    public final AdminUserErrorCallback owner;
    public final ProgressDialog dialog;
    public final Context context;
    /**
     * The merchant list exactly as received; showMerchants gets it unchanged.
     */
    public final String objectString;

    public AdminUserSuccessRunnable(AdminUserErrorCallback owner, ProgressDialog dialog, Context context, String objectString) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
        this.objectString = objectString;
    }

    @Override
    public final void run() {
        // Dismissed first, so the waiting dialog is closed before the merchant list is shown.
        dialog.dismiss();
        owner.activity.showMerchants(objectString);
    }
}
