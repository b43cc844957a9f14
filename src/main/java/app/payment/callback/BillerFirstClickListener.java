/*
 * A dialog button listener built from a biller screen. The constructor keeps nothing, and onClick
 * has an empty body, so a click runs no code here.
 */
package app.payment.callback;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;

public class BillerFirstClickListener implements DialogInterface.OnClickListener {
    public BillerFirstClickListener(BillerFirstActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

    }
}
