/*
 * Runnable posted to the main thread after a 401 from getWithDialog: it shows a titleless alert
 * with the server message and signs out through SignOutClickListener when the alert is clicked.
 */
package app.api;

import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public class ShowSignOutAlertGet implements Runnable{

    /**
     * Read by SignOutClickListener through its owner reference.
     */
    public final Context context;
    public final String message;

    public ShowSignOutAlertGet(ProgressApiClient progressApiClient, final Context context, final String message){

        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Utils.showAlertWithoutTitleDialog(this.context, this.message, "wain", new SignOutClickListener(this));
    }
}
