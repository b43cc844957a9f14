/*
 * Collects the inputs for one payment request: biller path and name, utility code and account
 * number, the amount, customer mobile and email, a user value, a PIN, a mask flag, a request id
 * and a ccf value. The fields are public and the accessors only read or write them. No value is
 * checked or formatted here.
 */
package ixnozo.smartpay.Entities;

public class PayViaMcashRequest {
    public String billerPath;
    public String utilityCode;
    public String utilityAccountNumber;
    /**
     * The amount is held as text. Any parsing and range checking happens outside this class, and a
     * null or non-numeric value is accepted here.
     */
    public String transactionAmount;
    public String customerMobileNumber;
    public String smartLifeUser;
    public String email;
    public String pin;
    /**
     * A primitive flag, so it is false on a new instance until setMask or a direct write changes
     * it.
     */
    public boolean mask;
    /**
     * The request id is stored as given and never generated here.
     */
    public String lifeRequestId;
    /**
     * ccf is stored as given and stays null unless set. Nothing in this class reads or derives it.
     */
    public String ccf;
    /**
     * billerName sits beside billerPath with no check that both describe the same biller.
     */
    public String billerName;

    public String getBillerName() {
        return billerName;
    }

    public String getBillerPath() {
        return billerPath;
    }

    public String getCcf() {
        return ccf;
    }

    public String getCustomerMobileNumber() {
        return customerMobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getLifeRequestId() {
        return lifeRequestId;
    }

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

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
    }

    public void setCcf(String ccf) {
        this.ccf = ccf;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        this.customerMobileNumber = customerMobileNumber;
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
