/*
 * Holds one merchant user's profile together with the terminal and app details recorded for that
 * user, as mutable fields with matching get and set methods. Every field is public, so callers can
 * go through the accessors or touch the fields directly, and both routes reach the same storage.
 * Nothing here validates, converts or derives a value. Whatever is stored is returned unchanged,
 * and every reference field stays null until something assigns it.
 */
package ixnozo.smartpay.Entities;

public class MerchantUser {
    /**
     * Status is free text. No set of allowed values is enforced here, and it is kept apart from
     * the active flag below.
     */
    public String status;
    public String terminalId;
    /**
     * The three terminal amounts are boxed Doubles, so each one stays null until set. Unboxing one
     * into a double while it is null, for example in balance + 0.0, throws NullPointerException.
     */
    public Double terminalBalance;
    public Double terminalDownPayment;
    public Double terminalValue;
    /**
     * Expiry status and expiry date are separate strings, both here and for the app below. No link
     * is kept between them, so code that changes a date must update the matching status itself.
     */
    public String terminalExpiryStatus;
    /**
     * The date is kept as text. Nothing here parses it or compares it with the current time.
     */
    public String terminalExpiryDate;
    public String appExpiryStatus;
    public String appExpiryDate;
    public String terminalType;
    public String printerId;
    public String terminalCategory;
    public String terminalVendor;
    public String terminalPaymentPlan;
    public String nic;
    public String firstName;
    public String lastName;
    public String contact;
    public String email;
    /**
     * Both ids are stored as given. Nothing here checks that the user id belongs to the merchant
     * id.
     */
    public String merchantUserId;
    /**
     * This is a primitive boolean, so a new instance starts inactive (false) rather than null, and
     * it changes independently of the status string.
     */
    public boolean active;
    public String merchantId;
    /**
     * Holds a reference to another object. getButtonControl returns that same reference, so
     * changes made through it show up in this user.
     */
    public ButtonControl buttonControl;
    /**
     * The two account id fields are plain strings that stay null until set. Neither is derived
     * from the other or from the merchant ids.
     */
    public String mcashAccountId;
    public String smartCashAccountId;

    public String getAppExpiryDate() {
        return appExpiryDate;
    }

    public String getAppExpiryStatus() {
        return appExpiryStatus;
    }

    public ButtonControl getButtonControl() {
        return buttonControl;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMcashAccountId() {
        return mcashAccountId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getNic() {
        return nic;
    }

    public String getPrinterId() {
        return printerId;
    }

    public String getSmartCashAccountId() {
        return smartCashAccountId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the boxed value, which may be null. Check it before unboxing.
     */
    public Double getTerminalBalance() {
        return terminalBalance;
    }

    public String getTerminalCategory() {
        return terminalCategory;
    }

    public Double getTerminalDownPayment() {
        return terminalDownPayment;
    }

    public String getTerminalExpiryDate() {
        return terminalExpiryDate;
    }

    public String getTerminalExpiryStatus() {
        return terminalExpiryStatus;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalPaymentPlan() {
        return terminalPaymentPlan;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public Double getTerminalValue() {
        return terminalValue;
    }

    public String getTerminalVendor() {
        return terminalVendor;
    }

    /**
     * Bean-style boolean getter. It returns false until setActive(true) is called or the field is
     * written directly.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAppExpiryDate(String appExpiryDate) {
        this.appExpiryDate = appExpiryDate;
    }

    public void setAppExpiryStatus(String appExpiryStatus) {
        this.appExpiryStatus = appExpiryStatus;
    }

    /**
     * Stores the caller's object itself, not a copy, so later changes by the caller are seen here.
     */
    public void setButtonControl(ButtonControl buttonControl) {
        this.buttonControl = buttonControl;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMcashAccountId(String mcashAccountId) {
        this.mcashAccountId = mcashAccountId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setSmartCashAccountId(String smartCashAccountId) {
        this.smartCashAccountId = smartCashAccountId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accepts null, which clears the balance, and any other value with no range check.
     */
    public void setTerminalBalance(Double terminalBalance) {
        this.terminalBalance = terminalBalance;
    }

    public void setTerminalCategory(String terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public void setTerminalDownPayment(Double terminalDownPayment) {
        this.terminalDownPayment = terminalDownPayment;
    }

    public void setTerminalExpiryDate(String terminalExpiryDate) {
        this.terminalExpiryDate = terminalExpiryDate;
    }

    public void setTerminalExpiryStatus(String terminalExpiryStatus) {
        this.terminalExpiryStatus = terminalExpiryStatus;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalPaymentPlan(String terminalPaymentPlan) {
        this.terminalPaymentPlan = terminalPaymentPlan;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTerminalValue(Double terminalValue) {
        this.terminalValue = terminalValue;
    }

    public void setTerminalVendor(String terminalVendor) {
        this.terminalVendor = terminalVendor;
    }
}
