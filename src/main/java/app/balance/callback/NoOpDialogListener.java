/*
 * Shared button listener for the no-internet alert in GeneralItemClickListener; its click handler
 * only reads GeneralActivity.REPORTS_TYPE into a local and does not dismiss the dialog itself.
 */
package app.balance.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.GeneralActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    public NoOpDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        int reportsType = GeneralActivity.REPORTS_TYPE;
    }
}
