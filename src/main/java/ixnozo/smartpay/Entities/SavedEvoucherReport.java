/*
 * Holds one row of saved voucher reporting. A row is either a grouped line with amount, count and
 * total, or a single voucher with serial, reference and transaction ids. Four constructors fill
 * growing sets of fields: none, eight, twelve, or those twelve plus eValueType. merchantId, pin
 * and sold are never set by a constructor and come only from setters. selected starts false, and
 * no total is computed from amount and count here.
 */
package ixnozo.smartpay.Entities;

public class SavedEvoucherReport {
    /**
     * count and total are stored as passed; nothing ensures total equals amount times count, so
     * with amount 100 and count 3 a caller may still pass a total other than 300.
     */
    public Integer amount, count, total;
    public String type, purchaseDateTime, issueDateTime, mode, mcashTransactionId;
    public String merchantId, dateTime, reference, serial, pin, merchantUserId;
    /**
     * selected is a primitive that starts false, while sold is a boxed Boolean that starts null,
     * so reading sold in a condition without a null check throws NullPointerException.
     */
    public boolean selected;
    public Boolean sold;
    public String eValueType;

    /**
     * Leaves all fields null except selected, which is false, for filling through setters.
     */
    public SavedEvoucherReport() { }

    /**
     * Grouped form: reference, serial, mcashTransactionId, merchantUserId and eValueType stay
     * null.
     */
    public SavedEvoucherReport(Integer amount, String type, Integer count, Integer total, String purchaseDateTime,
                              String issueDateTime, String dateTime, String mode) {
        this.amount = amount;
        this.type = type;
        this.count = count;
        this.total = total;
        this.purchaseDateTime = purchaseDateTime;
        this.issueDateTime = issueDateTime;
        this.dateTime = dateTime;
        this.mode = mode;
    }

    /**
     * Adds per-voucher identifiers to the grouped form, while eValueType stays null. Arguments are
     * positional Strings, so swapping reference and mcashTransactionId compiles without notice.
     */
    public SavedEvoucherReport(Integer amount, String type, Integer count, Integer total, String purchaseDateTime,
                              String issueDateTime, String dateTime, String reference, String mcashTransactionId,
                              String serial, String merchantUserId, String mode) {
        this.amount = amount;
        this.type = type;
        this.count = count;
        this.total = total;
        this.purchaseDateTime = purchaseDateTime;
        this.mcashTransactionId = mcashTransactionId;
        this.reference = reference;
        this.serial = serial;
        this.merchantUserId = merchantUserId;
        this.issueDateTime = issueDateTime;
        this.mode = mode;
        this.dateTime = dateTime;

    }

    /**
     * Same as the twelve-argument form but also sets eValueType; the shared fields are assigned
     * identically.
     */
    public SavedEvoucherReport(Integer amount, String type, Integer count, Integer total, String purchaseDateTime,
                              String issueDateTime, String dateTime, String reference, String mcashTransactionId,
                              String serial, String merchantUserId, String mode, String eValueType) {
        this.amount = amount;
        this.type = type;
        this.count = count;
        this.total = total;
        this.purchaseDateTime = purchaseDateTime;
        this.mcashTransactionId = mcashTransactionId;
        this.reference = reference;
        this.serial = serial;
        this.merchantUserId = merchantUserId;
        this.issueDateTime = issueDateTime;
        this.mode = mode;
        this.dateTime = dateTime;
        this.eValueType = eValueType;

    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getCount() {
        return count;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getIssueDateTime() {
        return issueDateTime;
    }

    public String getMcashTransactionId() {
        return mcashTransactionId;
    }

    public String getMerchantId() {
        return merchantId;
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

    /**
     * Returns the boxed value, which is null until setSold is called.
     */
    public Boolean getSold() {
        return sold;
    }

    public Integer getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setMcashTransactionId(String mcashTransactionId) {
        this.mcashTransactionId = mcashTransactionId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSold(Boolean sold) {
        this.sold = sold;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor keeps the field's lowercase first letter, so it is named geteValueType and
     * paired with seteValueType.
     */
    public String geteValueType() {
        return eValueType;
    }

    public void seteValueType(String eValueType) {
        this.eValueType = eValueType;
    }
}
