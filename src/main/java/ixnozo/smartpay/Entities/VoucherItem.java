/*
 * Describes one voucher line: a type, an Integer face value, saved and selected quantities, and
 * optionally a pin and a serial. The three constructors fill progressively more fields and leave
 * the rest null. The quantity getters return a two-digit padded form, while the fields keep the
 * raw string.
 */
package ixnozo.smartpay.Entities;

public class VoucherItem {

    public String pin;
    public String savedQty;
    public String selectedQty;
    public String serial;
    public String type;
    public Integer value;
    /**
     * Set by none of the constructors, so it starts as false.
     */
    public boolean masked;

    public VoucherItem(String type, Integer value, String selectedQty) {
        this.type = type;
        this.value = value;
        this.selectedQty = selectedQty;
    }

    public VoucherItem(String type, Integer value, String savedQty, String selectedQty) {
        this.type = type;
        this.value = value;
        this.savedQty = savedQty;
        this.selectedQty = selectedQty;
    }

    public VoucherItem(String type, Integer value, String savedQty, String selectedQty, String pin, String serial) {
        this.type = type;
        this.value = value;
        this.savedQty = savedQty;
        this.selectedQty = selectedQty;
        this.pin = pin;
        this.serial = serial;
    }

    // Pads a single-digit quantity with a leading zero
    private String twoDigitConversion(String value) {
        // Precondition: the value must be non-null, or length() throws NullPointerException. This
        // matters for getSavedQty on an object built with the three-argument constructor unless
        // setSavedQty was called first. An empty string is returned unchanged.
        if (value.length() > 0) {
            // For example "5" becomes "05", while "12" and "123" pass through untouched; longer
            // values are not trimmed.
            if (value.length() == 1)
                return "0" + value;
        }
        return value;
    }

    public String getPin() {
        return pin;
    }

    public String getSavedQty() {
        // Returns the padded form, so the getter and the field can differ: after setSavedQty("3")
        // this yields "03" while savedQty stays "3".
        return twoDigitConversion(savedQty);
    }

    public String getSelectedQty() {
        return twoDigitConversion(selectedQty);
    }

    public String getSerial() {
        return serial;
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSavedQty(String savedQty) {
        this.savedQty = savedQty;
    }

    public void setSelectedQty(String selectedQty) {
        this.selectedQty = selectedQty;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
