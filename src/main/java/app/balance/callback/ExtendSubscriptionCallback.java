/*
 * Receives the result of the subscription-extension request for ExtendSubscriptionActivity and
 * moves each outcome onto the main looper, where dialogs are shown and closed. On error it closes
 * the progress dialog and shows a "fail" alert that closes on click; on success it hands this
 * callback, the response text and the dialog to PaymentOptionsParseRunnable.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Utils.Utils;

public class ExtendSubscriptionCallback implements ApiCallback {
    public final ExtendSubscriptionActivity activity;

    public ExtendSubscriptionCallback(ExtendSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Context context, final ProgressDialog dialog, final String message) {

        // Posting through a main-looper Handler keeps the dismiss and the alert on the main
        // thread, whatever thread calls onError.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                dialog.dismiss();
                Utils.showAlertWithoutTitleDialog(context, message, "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(final Context context, final ProgressDialog dialog, Boolean success, final String status, final String response) {

            Handler handler = new Handler(Looper.getMainLooper());
            // The runnable receives this callback, which gives it the activity field along with
            // the raw response.
            handler.post(new PaymentOptionsParseRunnable(ExtendSubscriptionCallback.this, response, dialog));
    }
}
