/*
 * Dialog click handler that collapses the details, status and buttons layouts of the
 * ResponseActivity given at construction.
 */
package app.payment.callback;

import android.content.DialogInterface;
import android.view.View;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/**
 * Hides the response views of ResponseActivity.
 */
public class HideResponseViewsListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public HideResponseViewsListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // GONE removes each view from the layout as well as hiding it, so the space it took is
        // freed.
        activity.detailsLayout.setVisibility(View.GONE);
        activity.statusLayout.setVisibility(View.GONE);
        activity.buttonsLayout.setVisibility(View.GONE);
    }
}
