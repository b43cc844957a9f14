/*
 * Collects the inputs for one payment request keyed by a biller id and an account number. It also
 * holds the amount, customer mobile and email, a user value, a PIN, a mask flag, a request id,
 * ccf, biller name and path, and a list of extra field entries. The accessors are plain reads and
 * writes of the public fields, with no validation.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class PayViaSmartCashRequest {
    /**
     * billerId, billerName and billerPath are three independent fields. None is derived from
     * another, and nothing checks that they agree.
     */
    public String billerId;
    public String accountNumber;
    /**
     * The amount is text. Nothing here parses it or rejects a negative, empty or null value.
     */
    public String amount;
    public String customerMobileNumber;
    public String smartLifeUser;
    public String email;
    public String pin;
    /**
     * A primitive boolean, so it is false on a new instance.
     */
    public boolean mask;
    public String lifeRequestId;
    public String ccf;
    /**
     * The extra fields list is stored by reference. setFields keeps the caller's list and
     * getFields returns that same object, so edits on either side are shared. It stays null until
     * set, and iterating it then throws NullPointerException.
     */
    public List<SampathFields> fields;
    public String billerName;
    public String billerPath;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillerId() {
        return billerId;
    }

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

    public List<SampathFields> getFields() {
        return fields;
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

    public boolean isMask() {
        return mask;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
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

    public void setFields(List<SampathFields> fields) {
        this.fields = fields;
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
}
