/*
 * Handles the verify button on the reset-code screen. It disables the button layout and validates
 * the typed code under the "verfy_code_validation" rule. When the code is valid, it builds the
 * extras for the next step and sends a "verify_password_reset" request whose body holds the
 * merchant user id and the code. ResetPasswordVerificationCallback receives those extras along
 * with the request result. Invalid input marks the code field with the validation error instead.
 */
package app.ui.handlers;

import android.view.View;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;
import ixnozo.smartpay.Utils.Utils;
import app.request.RequestTask;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final ResetPasswordVerificationCode owner;

    public VerifyCodeClickListener(ResetPasswordVerificationCode owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String code = owner.codeEditText.getText().toString();
        // Both branches below turn the layout back on before onClick returns.
        owner.buttonLayout.setEnabled(false);
        if (Utils.isStringValid(owner, code, "verfy_code_validation").getStatus()) {
            owner.buttonLayout.setEnabled(true);
            HashMap<String, String> newIntent = new HashMap<>();
            newIntent.put("current_activity",
                    owner.currentActivity);
            newIntent.put("navigation_path",
                    owner.navigationPath);
            newIntent.put("object_string",
                    owner.object2String);
            // The typed code travels as object_2_string, while the screen's object2String moves
            // into object_string.
            newIntent.put("object_2_string",
                    code);
            newIntent.put("object_3_string",
                    owner.getIntent().getStringExtra("object_3_string"));
            newIntent.put("merchant_user_id",
                    owner.getIntent().getStringExtra("merchant_user_id"));
            newIntent.put("nic_string",
                    owner.getIntent().getStringExtra("nic_string"));
            // For a code of 123456 the body is {"merchantUserId":<the intent's
            // merchant_user_id>,"code":"123456"}. Both values are also in the extras, so the
            // callback can pass them on.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("merchantUserId",
                        owner.getIntent().getStringExtra("merchant_user_id"));
                jsonObject.put("code", code);

                new RequestTask(owner,
                        "verify_password_reset",
                        jsonObject.toString(),
                        new ResetPasswordVerificationCallback
                                (
                                        owner,
                                        newIntent
                                )

                ).execute();
            } catch (JSONException e) {
                // On a JSONException the trace is printed and no request is sent, and the button
                // layout stays enabled.
                e.printStackTrace();
            }

        } else {
            owner.buttonLayout.setEnabled(true);
            // The error text comes from the validation result for the same code and rule, and is
            // shown on the code input layout.
            if (!Utils.isStringValid(owner, code, "verfy_code_validation").getStatus()) {
                String errorString = Utils.isStringValid(owner, code, "verfy_code_validation").getError();
                Utils.invalidState(owner.codeLayout, errorString);
            }
        }
    }
}
