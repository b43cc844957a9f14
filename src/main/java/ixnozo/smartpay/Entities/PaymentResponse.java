/*
 * Holds the result of one payment: a response code and description, two transaction ids, the
 * account number, biller name, reference and amount. All of these are strings stored and returned
 * unchanged.
 */
package ixnozo.smartpay.Entities;

public class PaymentResponse {
    /**
     * Code and description are separate fields with no consistency enforced, so a caller must pick
     * which one decides the outcome.
     */
    public String responseCode;
    /**
     * The two transaction ids are held side by side. Either may be null if never set, and neither
     * is derived from the other.
     */
    public String sampathTransactionId;
    public String mcashTransactionId;
    public String accountNumber;
    public String billerName;
    public String reference;
    /**
     * The amount comes back as text. Code doing arithmetic must parse it and handle null or a
     * malformed string.
     */
    public String transactionAmount;
    public String responseDescription;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getMcashTransactionId() {
        return mcashTransactionId;
    }

    public String getReference() {
        return reference;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getSampathTransactionId() {
        return sampathTransactionId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setMcashTransactionId(String mcashTransactionId) {
        this.mcashTransactionId = mcashTransactionId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setSampathTransactionId(String sampathTransactionId) {
        this.sampathTransactionId = sampathTransactionId;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
