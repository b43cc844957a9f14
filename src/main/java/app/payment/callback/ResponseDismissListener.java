/*
 * Click handler that collapses ResponseActivity's buttonsLayout with View.GONE, freeing its space;
 * detailsLayout and statusLayout stay as they are, unlike HideResponseViewsListener.
 */
package app.payment.callback;

import android.content.DialogInterface;
import android.view.View;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/**
 * Hides the buttons layout of ResponseActivity.
 */
public class ResponseDismissListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public ResponseDismissListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.buttonsLayout.setVisibility(View.GONE);
    }
}
