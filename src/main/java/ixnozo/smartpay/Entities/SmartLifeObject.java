/*
 * Holds one bill-payment request record as a plain mutable bean. Every value is a public field
 * with a matching getter and setter, and none of them validate, convert or copy anything. Amounts
 * and identifiers are kept as strings, so any parsing or formatting has to be done by the code
 * that uses them. Plain and masked forms of the mobile number and the utility account number sit
 * next to a separate masked flag, and nothing here keeps those three in step.
 */
package ixnozo.smartpay.Entities;

public class SmartLifeObject {


    /**
     * Stored as text exactly as given. A null or non-numeric amount is accepted, so code that
     * totals amounts must parse them and handle a failed parse itself.
     */
    public String amount;
    public String amountLabel;
    public String billerName;
    public String category;
    public String customerMobileNumber;
    public String email;
    public String lifeRequestId;
    /**
     * Defaults to false. Setting it neither fills nor clears the masked number fields, which must
     * be set on their own.
     */
    public boolean masked;
    /**
     * Set separately from customerMobileNumber and not computed from it, so the two disagree if
     * only one is updated.
     */
    public String maskedCustomerMobileNumber;
    public String narration;
    public String nic;
    public String smartLifeUser;
    public String type;
    public String uniqueId;
    public String utilityAccountNumber;
    public String utilityAccountNumberLabel;
    public String utilityCode;
    /**
     * Set separately from utilityAccountNumber and not derived from it; updating one leaves the
     * other unchanged.
     */
    public String utilityMaskedAccountNumber;

    public String getAmount() {
        return amount;
    }

    public String getAmountLabel() {
        return amountLabel;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getCategory() {
        return category;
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

    public String getMaskedCustomerMobileNumber() {
        return maskedCustomerMobileNumber;
    }

    public String getNarration() {
        return narration;
    }

    public String getNic() {
        return nic;
    }

    public String getSmartLifeUser() {
        return smartLifeUser;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public String getUtilityAccountNumberLabel() {
        return utilityAccountNumberLabel;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    public String getUtilityMaskedAccountNumber() {
        return utilityMaskedAccountNumber;
    }

    /**
     * Boolean getter with the is- prefix, so JavaBeans-style mappers see the property as masked.
     */
    public boolean isMasked() {
        return masked;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountLabel(String amountLabel) {
        this.amountLabel = amountLabel;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public void setMaskedCustomerMobileNumber(String maskedCustomerMobileNumber) {
        this.maskedCustomerMobileNumber = maskedCustomerMobileNumber;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setSmartLifeUser(String smartLifeUser) {
        this.smartLifeUser = smartLifeUser;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public void setUtilityAccountNumberLabel(String utilityAccountNumberLabel) {
        this.utilityAccountNumberLabel = utilityAccountNumberLabel;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }

    public void setUtilityMaskedAccountNumber(String utilityMaskedAccountNumber) {
        this.utilityMaskedAccountNumber = utilityMaskedAccountNumber;
    }
}
