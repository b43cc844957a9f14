/*
 * Dialog button listener with an empty onClick, so a button press takes no action of its own.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Base.HomeActivity;

public class NoOpHomeDialogListener implements DialogInterface.OnClickListener {
    public NoOpHomeDialogListener(HomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
