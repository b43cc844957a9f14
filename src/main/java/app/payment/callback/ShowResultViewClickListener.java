package app.payment.callback;

import android.view.View;
import android.content.DialogInterface;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/** Makes the back button visible when the dialog button is clicked. */
public final class ShowResultViewClickListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public ShowResultViewClickListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the back button changes and the dialog is not dismissed here.
        activity.backButton.setVisibility(View.VISIBLE);
    }
}
