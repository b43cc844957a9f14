/*
 * Holds one voucher response: a date, two transaction ids, a reference, and a response code with
 * its message. Every value is a string passed in and out unchanged by the accessors.
 */
package ixnozo.smartpay.Entities;

public class OnlineVoucherResponse {
    /**
     * The date is kept as received, with no parsing or format check.
     */
    public String date;
    public String merchantTransactionId;
    /**
     * The two transaction ids sit side by side, and neither is derived from the other. Either may
     * be null if it was never set.
     */
    public String mcashTransactionId;
    public String reference;
    /**
     * Code and message are independent fields. Nothing here checks that they agree, so code
     * deciding whether the response succeeded depends on which field it reads.
     */
    public String responseCode;
    public String responseMessage;

    public String getDate() {
        return date;
    }

    public String getMcashTransactionId() {
        return mcashTransactionId;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getReference() {
        return reference;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMcashTransactionId(String mcashTransactionId) {
        this.mcashTransactionId = mcashTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
