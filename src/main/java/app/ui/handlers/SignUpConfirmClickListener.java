/*
 * Reads the sign-up form fields. When all pass, it builds a User, serializes it with the
 * activity's JSON helper, and sends it as a "user_signup" RequestTask, with SignUpResultCallback
 * receiving the result and the NIC as typed. When any field fails, it re-enables the button and
 * marks each failing field's layout. Offline, it only shows a no-internet alert.
 */
package app.ui.handlers;

import android.view.View;

import app.request.RequestTask;
import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;
import ixnozo.smartpay.Entities.User;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import app.validation.InputValidator;

/**
 * A custom click listener that handles the sign-up confirmation button click.
 * It validates the user inputs and initiates the user registration process.
 */
public final class SignUpConfirmClickListener implements View.OnClickListener {
    public final SignUpConfirmActivity activity;

    public SignUpConfirmClickListener(SignUpConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View origin) {
        // Connectivity is checked first, so no field errors are shown while offline.
        if (Utils.isDeviceOnline(activity)) {
            // The button is disabled before validation and re-enabled in the failure branch below.
            activity.buttonLayout.setEnabled(false);
            String firstName = activity.firstNameEdit.getText().toString();
            String lastName = activity.lastNameEdit.getText().toString();
            String nic = activity.nicEdit.getText().toString();
            String contact = activity.contactNumberEdit.getText().toString();
            String password = activity.passwordEdit.getText().toString();
            String confirmPassword = activity.confirmPasswordEdit.getText().toString();
            // The names only need to be non-empty. The NIC, mobile number and both passwords go
            // through named validation rules, and the two passwords must match exactly. Because &&
            // short-circuits, checking stops at the first failure.
            if (!InputValidator.isEmpty(firstName) && !InputValidator.isEmpty(lastName) && UiHelpers.isInputValid(activity, nic, "sign_in_nic_validation")
                    && UiHelpers.isInputValid(activity, contact, "mobile_validation")
                    && UiHelpers.isInputValid(activity, password, "password_validation") && UiHelpers.isInputValid(activity, confirmPassword, "password_validation")
                    && password.equals(confirmPassword)) {
                User userToSignUp = new User();
                // The stored NIC goes through convertOldNICToNew, while SignUpResultCallback is
                // given the NIC as typed.
                userToSignUp.setNic(Utils.convertOldNICToNew(nic));
                userToSignUp.setContact(contact);
                userToSignUp.setFirstName(firstName);
                userToSignUp.setLastName(lastName);
                // The merchant ID comes from the activity's objectString, not from a form field.
                userToSignUp.setMerchantId(activity.objectString);
                userToSignUp.setPassword(password);
                new RequestTask(activity, "user_signup", activity.jsonHelper.toJson(userToSignUp), new SignUpResultCallback(activity, nic)).execute();
            } else {
                activity.buttonLayout.setEnabled(true);
                // Each check runs again on its own, so every failing field is marked in one pass.
                // For example, an invalid NIC and an empty last name both get marked.
                if (!Utils.isStringValid(activity, nic, "sign_in_nic_validation").getStatus()) {
                    String nicError = Utils.isStringValid(activity, nic, "sign_in_nic_validation").getError();
                    Utils.invalidState(activity.nicLayout, nicError);
                }
                if (!UiHelpers.isInputValid(activity, contact, "mobile_validation")) {
                    String contactError = Utils.isStringValid(activity, contact, "mobile_validation").getError();
                    Utils.invalidState(activity.contactNumberLayout, contactError);
                }
                if (!UiHelpers.isInputValid(activity, password, "password_validation")) {
                    String passwordError = Utils.isStringValid(activity, password, "password_validation").getError();
                    Utils.invalidState(activity.passwordLayout, passwordError);
                }
                if (!UiHelpers.isInputValid(activity, confirmPassword, "password_validation")) {
                    String confirmPasswordError = Utils.isStringValid(activity, confirmPassword, "password_validation").getError();
                    Utils.invalidState(activity.confirmPasswordLayout, confirmPasswordError);
                } else if (!confirmPassword.equals(password)) {
                    Utils.invalidState(activity.confirmPasswordLayout, activity.getResources().getString(R.string.incorrect_consfirm_password));
                }
                if (InputValidator.isEmpty(firstName)) {
                    Utils.invalidState(activity.firstNameLayout, activity.getResources().getString(R.string.empty_field));
                }
                if (InputValidator.isEmpty(lastName)) {
                    Utils.invalidState(activity.lastNameLayout, activity.getResources().getString(R.string.empty_field));
                }
            }
        } else {
            // Offline, the form is left untouched and the button stays enabled.
            Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_internet), "fail", SignUpConfirmDismissListener.INSTANCE);
        }
    }
}
