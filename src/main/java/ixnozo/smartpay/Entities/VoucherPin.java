/*
 * Holds one issued voucher pin together with its serial, its issue time and an optional mode.
 */
package ixnozo.smartpay.Entities;

public class VoucherPin {

    /**
     * Kept as an unparsed string; its format is not checked.
     */
    public String issueDateTime;
    public String mode;
    public String pin;
    public String serial;

    /**
     * Arguments come in the order pin, serial, issueDateTime, although the body assigns
     * issueDateTime before serial. The mode field stays null.
     */
    public VoucherPin(String pin, String serial, String issueDateTime) {
        this.pin = pin;
        this.issueDateTime = issueDateTime;
        this.serial = serial;
    }

    /**
     * Same as the three-argument form, but it also sets mode.
     */
    public VoucherPin(String pin, String serial, String issueDateTime, String mode) {
        this.pin = pin;
        this.issueDateTime = issueDateTime;
        this.serial = serial;
        this.mode = mode;
    }

    public String getIssueDateTime() {
        return issueDateTime;
    }

    public String getMode() {
        return mode;
    }

    public String getPin() {
        return pin;
    }

    public String getSerial() {
        return serial;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
