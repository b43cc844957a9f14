/*
 * Gathers the values for one request: the requesting user, customer mobile number, biller path,
 * name and utility code, utility account number, amount, a request id, a PIN, ccf, email, nic and
 * a mask flag. Every value except the mask flag is a String with no default, so unset values are
 * null. The amount is text and is never parsed or checked here.
 */
package ixnozo.smartpay.Entities;

public class MCashInRequest {
    public String smartLifeUser;
    public String customerMobileNumber;
    public String billerPath;
    public String utilityCode;
    public String utilityAccountNumber;
    /**
     * Kept as a String, so a value such as "150.00" passes through unchanged, decimals and any
     * leading zeros included, and whatever consumes it has to parse it.
     */
    public String transactionAmount;
    public String billerName;
    public String lifeRequestId;
    public String pin;
    public String ccf;
    public String email;
    public String nic;
    /**
     * A primitive boolean, so it starts false and can never be null, unlike every other field
     * here.
     */
    public boolean mask;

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

    public String getNic() {
        return nic;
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

    public void setNic(String nic) {
        this.nic = nic;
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
