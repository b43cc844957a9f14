/*
 * Represents one saved voucher: serial, pin, type, amount, status, merchant details and dates.
 * Three constructors cover an empty object, a purchase record (type, amount, purchase time,
 * transaction id) and a stock entry (serial, pin, type, amount). Fields outside the chosen
 * constructor start null, and sold starts false. Accessors read and write fields with no checks.
 */
package ixnozo.smartpay.Entities;

public class SavedEvoucher {
    public String serial, pin, type, reference, status, mode, billerName;
    public String transactionId, merchantUserId, merchantCity, merchantName;
    public String issueDateTime, purchaseDateTime;
    /**
     * amount is a boxed Integer, so it can be null, for instance after the no-argument
     * constructor, and unboxing it to int then throws NullPointerException.
     */
    public Integer amount;
    /**
     * Primitive flag that no constructor sets, so it starts false; only setSold changes it.
     */
    public boolean sold;

    /**
     * Leaves every field null and sold false, for callers that fill the object through setters.
     */
    public SavedEvoucher() {}

    /**
     * Purchase-side constructor: serial and pin stay null, so getSerial and getPin return null on
     * such an object.
     */
    public SavedEvoucher(String type, Integer amount, String purchaseDateTime, String transactionId) {
        this.type = type;
        this.amount = amount;
        this.purchaseDateTime = purchaseDateTime;
        this.transactionId = transactionId;
    }

    /**
     * Stock-side constructor: transactionId and purchaseDateTime stay null, so this form carries
     * no purchase details.
     */
    public SavedEvoucher(String serial, String pin, String type, Integer amount) {
        this.serial = serial;
        this.pin = pin;
        this.type = type;
        this.amount = amount;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getIssueDateTime() {
        return issueDateTime;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getMode() {
        return mode;
    }

    public String getPin() {
        return pin;
    }

    public String getPurchaseDateTime() {
        return purchaseDateTime;
    }

    public String getReference() {
        return reference;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public boolean isSold() {
        return sold;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPurchaseDateTime(String purchaseDateTime) {
        this.purchaseDateTime = purchaseDateTime;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
