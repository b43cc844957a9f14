/*
 * Checks a phone-number field when it loses focus and gives its layout an error, valid-check or
 * neutral look; gaining focus resets it to neutral. Required fields are checked only for the
 * listed mobile-style validation types, while optional fields are checked only when they are not
 * empty.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.InputValidator;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class FieldFocusValidationListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final TextInputLayout inputLayout;
    public final boolean required;
    public final String validationType;
    public final String errorMessage;

    public FieldFocusValidationListener(EditText editText, TextInputLayout inputLayout, boolean required, String validationType,
                                        String errorMessage) {
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.required = required;
        this.validationType = validationType;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String value = editText.getText().toString();
        // Validation runs only on blur, after the user has finished typing.
        if (!hasFocus) {
            if (required) {
                // Any other validation type on a required field leaves the layout as it was; a
                // null validationType throws NullPointerException.
                switch (validationType) {
                    case "mobile_validation":
                    case "airtel_validation":
                    case "dialog_validation":
                    case "hutch_validation":
                    case "mobitel_mobile_validation":
                        if (!InputValidator.isValidMobileNumber(value)) {
                            Utils.invalidState(inputLayout, errorMessage);
                        } else Utils.validState(inputLayout, R.drawable.ic_check);
                        break;
                }
            } else {
                // An empty optional field is not an error: "" gives the neutral look, while any
                // typed value must pass isValidMobileNumber or is flagged.
                if (value.length() > 0) {
                    if (!InputValidator.isValidMobileNumber(value)) {
                        Utils.invalidState(inputLayout, errorMessage);
                    } else Utils.validState(inputLayout, R.drawable.ic_check);
                } else Utils.normalState(inputLayout);
            }
        } else {
            // Gaining focus clears any earlier error or check mark.
            Utils.normalState(inputLayout);
        }
    }
}
