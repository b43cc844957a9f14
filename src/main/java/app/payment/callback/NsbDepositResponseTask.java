/*
 * Runnable that finishes an NSB cash deposit on PayActivity. It dismisses the progress dialog,
 * builds a string map describing the deposit and its outcome, re-enables the pay button layout,
 * and opens ResponseActivity with that map as extras. The amount and account number come from the
 * request, the response text and success flag from the constructor, and the navigation and
 * SmartLife data from the activity.
 */
package app.payment.callback;

import android.app.ProgressDialog;

import java.util.HashMap;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Entities.NSBBankDepositRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class NsbDepositResponseTask implements Runnable {
  public final PayActivity owner;
  public final ProgressDialog dialog;
  public final NSBBankDepositRequest request;
  public final String responseObject;
  /**
   * Boxed Boolean that run unboxes at the title choice, so a null flag throws NullPointerException
   * there.
   */
  public final Boolean paymentSuccess;
  public final String paymentType;

  public NsbDepositResponseTask(PayActivity owner, ProgressDialog dialog,
      NSBBankDepositRequest request, String responseObject, Boolean paymentSuccess,
      String paymentType) {
    this.owner = owner;
    this.dialog = dialog;
    this.request = request;
    this.responseObject = responseObject;
    this.paymentSuccess = paymentSuccess;
    this.paymentType = paymentType;
  }

  @Override
  public void run() {
    PayActivity self = owner;
    ProgressDialog d = dialog;
    NSBBankDepositRequest req = request;
    String responseSnapshot = responseObject;
    Boolean success = paymentSuccess;
    String type = paymentType;

    d.dismiss();
    HashMap<String, String> bundle = new HashMap<>();
    // The amount is stored under object_2_string and the account number under object_string.
    bundle.put("object_2_string", req.getTransactionAmount());
    bundle.put("object_string", req.getUtilityAccountNumber());
    // String.valueOf turns a null hint into the text "null" rather than failing.
    bundle.put("primary_field_name", String.valueOf(self.accountNumberLayout.getHint()));
    bundle.put("navigation_path", self.navigationPath);
    bundle.put("current_activity", self.currentActivity);
    bundle.put("response_object_string", responseSnapshot);
    // Stored as the text "true" or "false" for ResponseActivity to read.
    bundle.put("payment_status", String.valueOf(success));
    bundle.put("payment_type", type);
    // Fixed marker naming this screen as the previous one, whatever the navigation path.
    bundle.put("previous_activity", "NSB cash deposit Activity");
    bundle.put("smartlife_request_object", self.jsonMapper.toJson(self.smartLifeObject));
    bundle.put("smartlife_request_object",
        self.jsonMapper.toJson(self.smartLifeObject));

    // The flag picks the title: depositsuccess when true, depositfailed when false.
    if (success)
      bundle.put("title", self.getResources().getString(R.string.depositsuccess));
    else
      bundle.put("title", self.getResources().getString(R.string.depositfailed));

    Utils.enableButton(self.payButtonLayout);
    // Unlike PaymentResponseTask, this task does not finish the activity before navigating.
    Utils.navigateToAnotherActivityWithExtras(self, ResponseActivity.class, bundle);
  }
}
