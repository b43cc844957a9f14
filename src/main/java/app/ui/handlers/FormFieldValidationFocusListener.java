/*
 * Checks a form field on blur with a rule chosen by validationType, then marks the layout invalid
 * with a message or valid with a check icon; gaining focus returns it to neutral. Most rules pair
 * a minimum length with an InputValidator test. The currency rule gets its error text from
 * validateAmount using reference and compareValue, and the password rule uses the layout's own
 * error display instead of the shared helpers.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import ixnozo.smartpay.Entities.ErrorObject;
import app.validation.InputValidator;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class FormFieldValidationFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final String validationType;
    public final TextInputLayout inputLayout;
    public final String errorMessage;
    public final String reference;
    public final String compareValue;

    public FormFieldValidationFocusListener(EditText editText, String validationType, TextInputLayout inputLayout,
                                            String errorMessage, String reference, String compareValue) {
        this.editText = editText;
        this.validationType = validationType;
        this.inputLayout = inputLayout;
        this.errorMessage = errorMessage;
        this.reference = reference;
        this.compareValue = compareValue;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String value = editText.getText().toString();
        if (!hasFocus) {
            // Only the currency case assigns this.
            ErrorObject error;

            switch (validationType) {
                case "username_validation":
                    // Three characters are needed before the name check runs; "Al" is flagged
                    // without calling isValidName.
                    if (value.length() >= 3) {
                        if (!InputValidator.isValidName(value)) {
                            Utils.invalidState(inputLayout, errorMessage);
                        } else
                            Utils.validState(inputLayout, R.drawable.ic_check);
                    } else {
                        Utils.invalidState(inputLayout, errorMessage);
                    }
                    break;

                case "pin_validation":
                    // The inner else pairs with the digit test and the outer else with the length
                    // test: "123" fails on length, "12a4" passes length but fails the digit check.
                    if (value.length() >= 4)
                        if (!InputValidator.isDigitsOnly(value)) Utils.invalidState(inputLayout, errorMessage);
                        else Utils.validState(inputLayout, R.drawable.ic_check);
                    else
                        Utils.invalidState(inputLayout, errorMessage);
                    break;

                case "password_validation":
                    // A valid password clears the error but gets no check icon; the focus-gain
                    // branch skips the reset for this type, so an error stays in view while the
                    // user retypes.
                    if (value.length() >= 8) {
                        if (!InputValidator.isValidPassword(value)) {
                            inputLayout.setErrorEnabled(true);
                            inputLayout.setError(errorMessage);
                        } else inputLayout.setErrorEnabled(false);
                    } else {
                        inputLayout.setErrorEnabled(true);
                        inputLayout.setError(errorMessage);
                    }
                    break;

                case "name_validation":
                    // Any non-empty value goes to isValidName; an empty one is flagged at once.
                    if (value.length() >= 1)
                        if (!InputValidator.isValidName(value))
                            Utils.invalidState(inputLayout, errorMessage);
                        else
                            Utils.validState(inputLayout, R.drawable.ic_check);
                    else
                        Utils.invalidState(inputLayout, errorMessage);
                    break;

                case "sign_in_nic_validation":
                    if (!InputValidator.isValidSignInNic(value))
                        Utils.invalidState(inputLayout, errorMessage);
                    else
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    break;

                case "nic_validation":
                    if (!InputValidator.isValidNic(value))
                        Utils.invalidState(inputLayout, errorMessage);
                    else
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    break;

                case "mobile_validation":
                    if (!InputValidator.isValidMobileNumber(value))
                        Utils.invalidState(inputLayout, errorMessage);
                    else
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    break;

                case "email_validation":
                    // An optional email is only flagged when it is filled in and invalid
                    if (inputLayout.getHint().toString().contains("(optional)")) {
                        if (value.length() > 0)
                            if (!InputValidator.isValidEmail(value))
                                Utils.invalidState(inputLayout, errorMessage);
                    } else {
                        if (!InputValidator.isValidEmail(value))
                            Utils.invalidState(inputLayout, errorMessage);
                        else
                            Utils.validState(inputLayout, R.drawable.ic_check);
                    }
                    break;

                case "currency":
                    if (value.length() >= 1) {
                        // A true status means the amount was rejected, and the error text of the
                        // returned object is shown in place of errorMessage; an empty field gets
                        // errorMessage.
                        error = InputValidator.validateAmount(value, reference, compareValue);
                        if (error.getStatus())
                            Utils.invalidState(inputLayout, error.getError());
                        else
                            Utils.validState(inputLayout, R.drawable.ic_check);
                    } else Utils.invalidState(inputLayout, errorMessage);
                    break;

                case "sampath_number_validation":
                case "nsb_number_validation":
                    // Exactly 12 characters, all digits: 11 digits, or 12 characters with a
                    // letter, are both flagged.
                    if (value.length() == 12) {
                        if (!InputValidator.isDigitsOnly(value))
                            Utils.invalidState(inputLayout, errorMessage);
                        else
                            Utils.validState(inputLayout, R.drawable.ic_check);
                    } else
                        Utils.invalidState(inputLayout, errorMessage);
                    break;

                case "slt_account_number_validation":
                    // Only the length is checked here, not what the characters are.
                    if (value.length() >= 10)
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    else
                        Utils.invalidState(inputLayout, errorMessage);
                    break;

                case "merchant_id_validation":
                    if (!InputValidator.isValidMerchantId(value))
                        Utils.invalidState(inputLayout, errorMessage);
                    else
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    break;

                // Any other type only requires the field to be non-empty.
                default:
                    if (value.length() > 0)
                        Utils.validState(inputLayout, R.drawable.ic_check);
                    else Utils.invalidState(inputLayout, errorMessage);

            }
        } else {
            // Password is left out so its error stays shown when focus returns.
            if (!validationType.equals("password_validation"))
                Utils.normalState(inputLayout);
        }
    }

}
