/*
 * Gathers the inputs for one deposit request: biller path, utility code and account number, the
 * amount, a bank code, the customer's mobile, NIC and email, a user value, a PIN, a mask flag and
 * a request id. All values are public fields read and written through plain accessors. Nothing
 * here validates, trims or formats any of them.
 */
package ixnozo.smartpay.Entities;

public class NSBBankDepositRequest {
    public String billerPath;
    public String utilityCode;
    public String utilityAccountNumber;
    /**
     * The amount is text, not a number, so no parsing or range check happens here. Code that needs
     * arithmetic must parse it itself and handle a null or malformed value such as "12,50".
     */
    public String transactionAmount;
    /**
     * The bank code is stored as given. Nothing here checks that it matches the utility code or
     * the biller path.
     */
    public String bankCode;
    public String customerMobileNumber;
    public String customerNICNumber;
    public String smartLifeUser;
    public String email;
    public String pin;
    /**
     * A primitive boolean, so it is false on a new instance. isMask is its bean-style getter and
     * setMask its setter.
     */
    public boolean mask;
    /**
     * The request id is stored as given. Nothing here generates it or checks it for uniqueness.
     */
    public String lifeRequestId;

    public String getBankCode() {
        return bankCode;
    }

    public String getBillerPath() {
        return billerPath;
    }

    public String getCustomerMobileNumber() {
        return customerMobileNumber;
    }

    public String getCustomerNICNumber() {
        return customerNICNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getLifeRequestId() {
        return lifeRequestId;
    }

    /**
     * Returns the stored PIN string unchanged, or null if it was never set.
     */
    public String getPin() {
        return pin;
    }

    public String getSmartLifeUser() {
        return smartLifeUser;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    public boolean isMask() {
        return mask;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        this.customerMobileNumber = customerMobileNumber;
    }

    public void setCustomerNICNumber(String customerNICNumber) {
        this.customerNICNumber = customerNICNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLifeRequestId(String lifeRequestId) {
        this.lifeRequestId = lifeRequestId;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSmartLifeUser(String smartLifeUser) {
        this.smartLifeUser = smartLifeUser;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }
}
