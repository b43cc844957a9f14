/*
 * Applies a successful withdrawal response on the main thread and drives a two-step flow keyed by
 * the activity's paymentMode. In ACCOUNT mode it masks the OTP header, shows the OTP fields and
 * switches the mode to ACCOUNT_OTP, so the next response takes the other branch. In ACCOUNT_OTP or
 * OTP mode it finishes the activity and opens ResponseActivity. It fills the activity's own
 * requestParams map in place and uses it as that screen's extras.
 */
package app.home.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.adapters.TabHeaderAdapter;
import ixnozo.smartpay.Activities.Home.CashWithdrawalActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class CashWithdrawalResultTask implements Runnable {
    public final CashWithdrawalCallback callback;

    public final ProgressDialog progressDialog;

    public final String message;

    public final Boolean success;

    public CashWithdrawalResultTask(CashWithdrawalCallback callback, ProgressDialog progressDialog,
                                    String message, Boolean response) {

        this.callback = callback;

        this.progressDialog = progressDialog;

        this.message = message;

        this.success = response;

    }

    @Override
    public final void run() {
        CashWithdrawalCallback callback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;

        String message = this.message;

        Boolean response = this.success;


        // Dismissed first so the progress dialog closes whichever branch follows.
        progressDialog.dismiss();

        CashWithdrawalActivity activity = callback.activity;
        HashMap<String, String> reqLabel = activity.requestParams;
        reqLabel.put("navigation_path", activity.navigationPath);
        reqLabel.put("current_activity", activity.currentActivity);
        // The raw server message is kept for the response screen.
        reqLabel.put("response_object_string", message);
        reqLabel.put("payment_status", String.valueOf(response));
        reqLabel.put("payment_type", activity.paymentType);

        if (activity.paymentMode.equals("ACCOUNT")) {
            // Collected into a new list before the adapter's list is cleared, so the copy survives
            // even if both names refer to one list.
            List<TabHeader> h = new ArrayList<>();
            for (TabHeader header : activity.tabHeaders) {
                if (header.getName().equals("OTP")) {
                    header.setMasked(true);
                }
                h.add(header);
            }

            TabHeaderAdapter headerAdapter = activity.headerAdapter;
            headerAdapter.tabHeaders.clear();
            headerAdapter.tabHeaders.addAll(h);
            headerAdapter.notifyDataSetChanged();


            activity.showOtpFields();

            activity.payImageButton.setVisibility(View.GONE);
            activity.findViewById(R.id.bottomMarginView).setVisibility(View.GONE);
            Utils.changeButtonLayoutAccordingToBuildVersion(activity.getResources().getString(R.string.proceed), activity.payButtonLayout);

            // Switching the mode means the next successful callback finishes the flow instead of
            // asking for the OTP again.
            activity.paymentMode = "ACCOUNT_OTP";

            activity.payViaText.setText(activity.getResources().getString(R.string.confirmotp));
        } else if (activity.paymentMode.equals("ACCOUNT_OTP") || activity.paymentMode.equals("OTP")) {
            Class<?> nextActivity = ResponseActivity.class;
            // Replaces the value set above with true, so this branch always reports success
            // whatever the server's flag was.
            reqLabel.put("payment_status", String.valueOf(true));
            reqLabel.put("payment_type", activity.paymentType);
            reqLabel.put("previous_activity", "Pay Confirm Activity");

            reqLabel.put("title", activity.getResources().getString(R.string.paymentsuccess));
            // Finished before navigating, so Back from the response screen does not return to this
            // activity.
            activity.finish();
            Utils.navigateToAnotherActivityWithExtras(activity, nextActivity, reqLabel);
        }
    }
}
