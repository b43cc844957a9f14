/*
 * Carries one transaction row for reporting in thirty public fields, each also reachable through a
 * getter and setter pair. The single constructor fills the fifteen values a row starts with. The
 * other fields stay null, or false for mask, until a caller sets them. Nothing is computed or
 * checked; each accessor reads or writes its field as is.
 */
package ixnozo.smartpay.Entities;

public class Report {
    /**
     * Identifiers and labels are kept as strings; smartLifeUser, merchantId, billerId and
     * transactionId are not set by the constructor and start as null.
     */
    public String smartLifeUser, merchantId, billerId, transactionId, reference;
    public String type, billerIcon, bankCode, transactionType;
    public String lifeRequestId;
    /**
     * Commission values are stored as text, unlike amount and ccf below, so any arithmetic on them
     * needs parsing by the caller.
     */
    public String commission, utilityCode, commissionType, merchantUserId, accountNumber, eValueType;
    /**
     * responseCode comes from the constructor while responseDescription does not, so a row can
     * hold a code with a null description.
     */
    public String commissionAmount, responseCode, responseDescription, sampathTransactionId, billerPath;
    public String dateTime, mcashTransactionId, billerName, customerNic;
    /**
     * amount and ccf are boxed Double, so either is null when the caller passes null, and unboxing
     * such a value into a double throws NullPointerException.
     */
    public String issueDateTime, purchaseDateTime; public Double amount, ccf;
    /**
     * Starts false because the constructor never sets it; only setMask changes it.
     */
    public boolean mask;

    /**
     * Only constructor, so every instance takes these fifteen values by position. ccf is the fifth
     * argument and amount the seventh, and both are Double, so swapping them still compiles; the
     * many String arguments can likewise be swapped unnoticed. For example, new Report(t, d, i, p,
     * 5.0, name, 100.0, ...) gives ccf 5.0 and amount 100.0. Fields not in the list, such as
     * bankCode or customerNic, stay null.
     */
    public Report(String transactionType, String dateTime, String issueDateTime, String purchaseDateTime, Double ccf,
                  String billerName, Double amount, String responseCode, String mcashTransactionId,
                  String reference, String type, String merchantUserId, String accountNumber, String eValueType,
                  String billerPath){
        // Assignments run in a different order from the parameters, which has no effect because
        // each is an independent field write.
        this.dateTime = dateTime;
        this.ccf = ccf;
        this.transactionType = transactionType;
        this.billerName = billerName;
        this.amount = amount;
        this.responseCode = responseCode;
        this.reference = reference;
        this.type = type;
        this.mcashTransactionId = mcashTransactionId;
        this.merchantUserId = merchantUserId;
        this.issueDateTime = issueDateTime;
        this.purchaseDateTime = purchaseDateTime;
        this.accountNumber = accountNumber;
        this.eValueType = eValueType;
        this.billerPath = billerPath;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Double getAmount() {
        return amount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBillerIcon() {
        return billerIcon;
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

    public Double getCcf() {
        return ccf;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getCustomerNic() {
        return customerNic;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getIssueDateTime() {
        return issueDateTime;
    }

    public String getLifeRequestId() {
        return lifeRequestId;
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

    public String getPurchaseDateTime() {
        return purchaseDateTime;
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

    public String getSmartLifeUser() {
        return smartLifeUser;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getType() {
        return type;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    /**
     * The accessor keeps the field's lowercase first letter, so it is named geteValueType rather
     * than getEValueType, and the setter is seteValueType.
     */
    public String geteValueType() {
        return eValueType;
    }

    /**
     * Boolean property, so its read method uses the is prefix instead of get.
     */
    public boolean isMask() {
        return mask;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Accepts null and does no range or sign check; a zero or negative amount is stored as given.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBillerIcon(String billerIcon) {
        this.billerIcon = billerIcon;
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

    public void setCcf(Double ccf) {
        this.ccf = ccf;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public void setCustomerNic(String customerNic) {
        this.customerNic = customerNic;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setLifeRequestId(String lifeRequestId) {
        this.lifeRequestId = lifeRequestId;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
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

    public void setPurchaseDateTime(String purchaseDateTime) {
        this.purchaseDateTime = purchaseDateTime;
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

    public void setSmartLifeUser(String smartLifeUser) {
        this.smartLifeUser = smartLifeUser;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }

    public void seteValueType(String eValueType) {
        this.eValueType = eValueType;
    }
}
