/*
 * Runs when an earlier step finishes and asks the user to confirm the password reset. On confirm,
 * it sends a password_reset request for the normalized NIC. The response picks the next screen: a
 * "multiple merchant users found for" reply opens the admin user list, and any other reply opens
 * the verification code screen. The extras map is built before the request and is finished inside
 * the success callback.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ActionCallback;
import app.callbacks.ApiCallback;
import app.callbacks.FinishCallback;
import app.request.RequestTask;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Activities.UserManagment.ResetPasswordActivity;
import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Callback invoked when the password reset confirmation prompt finishes.
 */
public class PasswordResetConfirmCallback implements FinishCallback {

    public final ResetPasswordActivity activity;
    public final String message;
    public final String nic;

    public PasswordResetConfirmCallback(ResetPasswordActivity activity, String message, String nic) {
        this.activity = activity;
        this.message = message;
        this.nic = nic;
    }

    @Override
    public void onFinished() {
        Utils.showConfirmDialog(activity, message, new ActionCallback() {
            @Override
            public void onCancel(Context context) {
                // The button is enabled again on both cancel and confirm, so it does not stay
                // disabled after the dialog closes.
                activity.buttonLayout.setEnabled(true);
            }

            @Override
            public void onConfirm(Context context) {
                activity.buttonLayout.setEnabled(true);

                final String verifyCode = activity.getResources().getString(R.string.verifycode);
                // The map is declared final so the anonymous ApiCallback can add the navigation
                // extras that depend on the response.
                final HashMap params = new HashMap();

                params.put("object_string", verifyCode);
                // object_2_string holds the NIC with its test part removed and then converted to
                // the new format, while object_3_string only has the test part removed.
                params.put("object_2_string", Utils.convertOldNICToNew(Utils.removeTestPartFromText(nic)));
                params.put("object_3_string", Utils.removeTestPartFromText(nic));
                params.put("title", "Enter Verification Code");
                params.put("content", "Please contact your Merchant account Administrator for the verification code which is only valid for 15 minutes.");
                params.put("navigation_path", activity.navigationPath);


                JSONObject jsonObject = new JSONObject();

                try {
                    // The request body uses the same normalized NIC as object_2_string.
                    jsonObject.put("nic", Utils.convertOldNICToNew(Utils.removeTestPartFromText(nic)));

                    RequestTask requestTask = new RequestTask(context, "password_reset", jsonObject.toString(), new ApiCallback() {
                        @Override
                        public void onError(Context context, ProgressDialog progressDialog, String error) {
                            // The error alert is posted to the main looper so the dialog and alert
                            // run on the UI thread.
                            new Handler(Looper.getMainLooper()).post(new ProgressFailAlertRunnable(progressDialog, context, error));
                        }

                        @Override
                        public void onSuccess(Context context, ProgressDialog progressDialog, Boolean unused, String result, String data) {
                            progressDialog.dismiss();

                            Class nextActivity = null;

                            // The branch depends on a substring of the result message, so a
                            // different server wording sends the user to the verification code
                            // screen.
                            if (result.contains("multiple merchant users found for")) {
                                nextActivity = AdminUserListActivity.class;
                                // Here the raw NIC is passed, not the normalized one, and data is
                                // passed as the merchant user list.
                                params.put("nic_string", nic);
                                params.put("merchant_user_list", data);
                                params.put("current_activity", activity.getString(R.string.passwordreset));
                            } else {
                                nextActivity = ResetPasswordVerificationCode.class;
                                params.put("current_activity", activity.currentActivity);
                                // In this branch the same data field is read as a single merchant
                                // user id.
                                params.put("merchant_user_id", data);
                            }

                            Utils.navigateToAnotherActivityWithExtras(context, nextActivity, params);
                        }
                    });

                    requestTask.execute();

                } catch (JSONException e) {
                    // If the JSON cannot be built, no request is sent and the button remains
                    // enabled.
                    e.printStackTrace();
                }

            }
        });
    }
}
