/*
 * Dialog button listener whose click does nothing, so any dismissal comes from the dialog itself,
 * not from this listener.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Base.HomeActivity;

public class NoOpHomeClickListener implements DialogInterface.OnClickListener {
    public NoOpHomeClickListener(HomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
