/*
 * Dialog button listener that dismisses its dialog. CategoryClickHandler attaches it to the alert
 * shown when no PIN is stored.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Base.HomeActivity;

public class HomeDismissClickListener implements DialogInterface.OnClickListener {
    public HomeDismissClickListener(HomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
