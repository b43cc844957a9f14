/*
 * Click handler that sets ResponseActivity's buttonsLayout to View.GONE, freeing its space; it
 * behaves the same as ResponseDismissListener and leaves other layouts untouched.
 */
package app.payment.callback;

import android.content.DialogInterface;
import android.view.View;

import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;

/**
 * Hides the buttons layout of ResponseActivity.
 */
public class ResponseHideButtonListener implements DialogInterface.OnClickListener {
    public final ResponseActivity activity;

    public ResponseHideButtonListener(ResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.buttonsLayout.setVisibility(View.GONE);
    }
}
