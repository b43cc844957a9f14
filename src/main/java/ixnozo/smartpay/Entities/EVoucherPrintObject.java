/*
 * Groups seven String values tied to a transaction id: body data, details, footer, an image id, a
 * PIN string and the voucher value. None has a default, so any value not set stays null, and the
 * accessors add no checks beyond reading and writing.
 */
package ixnozo.smartpay.Entities;

public class EVoucherPrintObject {
    public String transactionId;
    public String data;
    public String details;
    public String footer;
    public String imageUniqueId;
    public String pinString;
    public String eVoucherValue;

    public String getData() {
        return data;
    }

    public String getDetails() {
        return details;
    }

    public String getFooter() {
        return footer;
    }

    public String getImageUniqueId() {
        return imageUniqueId;
    }

    public String getPinString() {
        return pinString;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The accessor pair keeps the field's lowercase first letter, as geteVoucherValue and
     * seteVoucherValue, so callers must use this exact spelling rather than getEVoucherValue.
     */
    public String geteVoucherValue() {
        return eVoucherValue;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setImageUniqueId(String imageUniqueId) {
        this.imageUniqueId = imageUniqueId;
    }

    public void setPinString(String pinString) {
        this.pinString = pinString;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void seteVoucherValue(String eVoucherValue) {
        this.eVoucherValue = eVoucherValue;
    }
}
