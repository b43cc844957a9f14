/*
 * Dismisses the clicked dialog for any button index; the constructor accepts a BillerFirstActivity
 * but keeps no reference to it.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;

public class BillerCancelListener implements DialogInterface.OnClickListener {
    public BillerCancelListener(BillerFirstActivity billerFirstActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
