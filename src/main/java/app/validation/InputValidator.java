package app.validation;

import android.text.InputType;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ixnozo.smartpay.Entities.ErrorObject;
import ixnozo.smartpay.Utils.SharedKeyUtils;
import ixnozo.smartpay.Utils.Utils;

/**
 * Input rules for form fields, and the encryption of QR payloads and the stored sign-in. Callers
 * check length and emptiness before the format rules.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Digits only, e.g. a PIN, an account number or one typed character.
     */
    public static boolean isDigitsOnly(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * Ten digits starting with 0, as typed or as shown, "0XX XXX XXXX".
     */
    public static boolean isValidMobileNumber(String text) {
        return text != null && text.matches("0[0-9]{2} ?[0-9]{3} ?[0-9]{4}");
    }

    /**
     * An old (9 digits and V or X) or new (12 digits) NIC.
     */
    public static boolean isValidNic(String text) {
        return text != null && text.matches("[0-9]{9}[VvXx]|[0-9]{12}");
    }

    /**
     * A NIC as at sign-in and sign-up, where a "TEST" prefix selects the test server.
     */
    public static boolean isValidSignInNic(String text) {
        return text != null && isValidNic(text.startsWith("TEST") ? text.substring(4) : text);
    }

    /**
     * 15 capital letters or digits, optionally after "TEST".
     */
    public static boolean isValidMerchantId(String text) {
        return text != null && text.matches("(TEST)?[A-Z0-9]{15}");
    }

    /**
     * Letters, with single spaces between words.
     */
    public static boolean isValidName(String text) {
        return text != null && text.matches("[A-Za-z]+( [A-Za-z]+)*");
    }

    /**
     * At least one letter and one digit.
     */
    public static boolean isValidPassword(String text) {
        return text != null && text.matches("(?=.*[A-Za-z])(?=.*[0-9]).+");
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Checks an amount against optional limits; null, blank, non-numeric or non-positive limits
     * are not enforced. Returns status true with the message when the amount is not accepted.
     */
    public static ErrorObject validateAmount(String amount, String max, String min) {
        double value;
        try {
            value = Double.parseDouble(amount.replace(",", ""));
        } catch (NumberFormatException e) {
            value = 0;
        }
        double maximum = limitOf(max), minimum = limitOf(min);
        if (!(value > 0)) {
            return new ErrorObject(true, "Invalid amount");
        } else if (minimum > 0 && value < minimum) {
            return new ErrorObject(true, "Minimum amount is Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(minimum)));
        } else if (maximum > 0 && value > maximum) {
            return new ErrorObject(true, "Maximum amount is Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(maximum)));
        }
        return new ErrorObject(false, null);
    }

    private static double limitOf(String limit) {
        if (limit == null) {
            return 0;
        }
        try {
            return Double.parseDouble(limit.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The validation type of Utils.inputTextOnChangeValidation for a biller field type.
     */
    public static String validationTypeFor(String fieldType) {
        if (fieldType == null) {
            return "text";
        }
        switch (fieldType) {
            case "currency":
                return "currency";
            case "email":
                return "email_validation";
            case "mobile":
                return "mobile_validation";
            case "number":
                return "[0-9]";
            default:
                return "text";
        }
    }

    /**
     * The EditText input type for a biller field type.
     */
    public static int inputTypeFor(String fieldType) {
        if (fieldType == null) {
            return InputType.TYPE_CLASS_TEXT;
        }
        switch (fieldType) {
            case "currency":
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "mobile":
                return InputType.TYPE_CLASS_PHONE;
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * AES/CBC with a key made from the SHA-256 of the key text; the result is hex IV + hex cipher
     * text.
     */
    public static String encrypt(String plainText, String key) throws Exception {
        return SharedKeyUtils.encrypt(secretKeyOf(key), plainText);
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        return SharedKeyUtils.decrypt(secretKeyOf(key), cipherText);
    }

    private static SecretKey secretKeyOf(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, SharedKeyUtils.SECRET_KEY_ALGORITHM);
    }
}
