/*
 * Follows up a merchant user request for the balance filter screen: it closes the progress dialog,
 * then hands the raw response text to the screen for parsing.
 */
package app.balance.callback;

import android.app.ProgressDialog;

import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;

/**
 * Dismisses the progress dialog and passes the response to the balance filter screen.
 */
public final class BalanceFilterRefreshRunnable implements Runnable {
    public final BalanceFilterActivity handler;
    public final ProgressDialog dialog;
    public final String message;

    public BalanceFilterRefreshRunnable(BalanceFilterActivity handler, ProgressDialog dialog, String message) {
        this.handler = handler;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        // Dismissed first, so the spinner is already gone if parsing throws.
        dialog.dismiss();
        handler.parseMerchantUsers(message);
    }
}
