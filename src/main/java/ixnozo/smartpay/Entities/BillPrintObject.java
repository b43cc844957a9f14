/*
 * Gathers the values for a bill printout: biller, details, a labelled primary field, transaction
 * id, amount, fee, date-time, payment method, image id and hotline. Every field is public and
 * paired with a getter and setter, and the no-argument constructor leaves the strings null and
 * hotline at 0.
 */
package ixnozo.smartpay.Entities;

public class BillPrintObject {
    public String billerName;
    public String details;
    /**
     * Label and value are set independently and nothing keeps them in step, so a caller setting
     * one should set the other.
     */
    public String primaryFieldLabel;
    public String primaryFieldValue;
    public String transactionIdValue;
    /**
     * Amount and fee are stored as text, so this class applies no rounding or numeric formatting
     * to them.
     */
    public String amountString;
    public String convienienceFee;
    public String dateTimeString;
    public String paymentMethod;
    public String imageUniqueId;
    /**
     * hotline is an int here, unlike the String hotline in BillPrintTemplate, so copying between
     * the two needs a conversion such as String.valueOf; an unset hotline reads as 0, not null.
     */
    public int hotline;

    public BillPrintObject() {
    }

    public String getAmountString() {
        return amountString;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getConvienienceFee() {
        return convienienceFee;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public String getDetails() {
        return details;
    }

    public int getHotline() {
        return hotline;
    }

    public String getImageUniqueId() {
        return imageUniqueId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPrimaryFieldLabel() {
        return primaryFieldLabel;
    }

    public String getPrimaryFieldValue() {
        return primaryFieldValue;
    }

    public String getTransactionIdValue() {
        return transactionIdValue;
    }

    public void setAmountString(String amountString) {
        this.amountString = amountString;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setConvienienceFee(String convienienceFee) {
        this.convienienceFee = convienienceFee;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setHotline(int hotline) {
        this.hotline = hotline;
    }

    public void setImageUniqueId(String imageUniqueId) {
        this.imageUniqueId = imageUniqueId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPrimaryFieldLabel(String primaryFieldLabel) {
        this.primaryFieldLabel = primaryFieldLabel;
    }

    public void setPrimaryFieldValue(String primaryFieldValue) {
        this.primaryFieldValue = primaryFieldValue;
    }

    public void setTransactionIdValue(String transactionIdValue) {
        this.transactionIdValue = transactionIdValue;
    }

}
