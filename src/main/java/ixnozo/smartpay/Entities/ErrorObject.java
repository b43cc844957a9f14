package ixnozo.smartpay.Entities;

/**
 * A check result and its message. What status means depends on the producer: true is "valid"
 * for Utils.isStringValid and "invalid" for InputValidator.validateAmount.
 */
public class ErrorObject {
    public boolean status;
    public String error;

    public ErrorObject(boolean status, String error) {
        this.status = status;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public boolean getStatus() {
        return status;
    }
}
