/*
 * Describes one biller's settings: identifiers, amount limits, commission and fee values, an
 * account number, two flags and the list of fields the biller needs. All fields are public with
 * plain getters and setters. None of them is parsed, checked or defaulted here.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class SampathDetails {
    /**
     * maximumLimit and minimumLimit are Strings, so comparing an amount against them needs parsing
     * first, and nothing here ensures the minimum does not exceed the maximum.
     */
    public String billerId, billerName, billerCategoryId, maximumLimit, minimumLimit;
    /**
     * The commission values and commissionType are raw strings; nothing here decides how
     * commissionType selects between them.
     */
    public String distributorCommission, merchantCommission, commissionType;
    /**
     * primaryFieldId is stored as a plain string; nothing here checks that it matches an entry in
     * billerFieldList.
     */
    public String billerAccountNo, convenienceFee, primaryFieldId;
    /**
     * smartLife and smartPay are boxed Boolean, so each is null until set, and using one directly
     * in an if condition throws NullPointerException while it is null.
     */
    public Boolean smartLife, smartPay;
    /**
     * billerFieldList starts null, not empty, so callers need a null check before iterating.
     */
    public List<BillerFieldList> billerFieldList;

    public String getBillerAccountNo() {
        return billerAccountNo;
    }

    public String getBillerCategoryId() {
        return billerCategoryId;
    }

    public List<BillerFieldList> getBillerFieldList() {
        return billerFieldList;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getDistributorCommission() {
        return distributorCommission;
    }

    public String getMaximumLimit() {
        return maximumLimit;
    }

    public String getMerchantCommission() {
        return merchantCommission;
    }

    public String getMinimumLimit() {
        return minimumLimit;
    }

    public String getPrimaryFieldId() {
        return primaryFieldId;
    }

    public Boolean getSmartLife() {
        return smartLife;
    }

    public Boolean getSmartPay() {
        return smartPay;
    }

    public void setBillerAccountNo(String billerAccountNo) {
        this.billerAccountNo = billerAccountNo;
    }

    public void setBillerCategoryId(String billerCategoryId) {
        this.billerCategoryId = billerCategoryId;
    }

    public void setBillerFieldList(List<BillerFieldList> billerFieldList) {
        this.billerFieldList = billerFieldList;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setDistributorCommission(String distributorCommission) {
        this.distributorCommission = distributorCommission;
    }

    public void setMaximumLimit(String maximumLimit) {
        this.maximumLimit = maximumLimit;
    }

    public void setMerchantCommission(String merchantCommission) {
        this.merchantCommission = merchantCommission;
    }

    public void setMinimumLimit(String minimumLimit) {
        this.minimumLimit = minimumLimit;
    }

    public void setPrimaryFieldId(String primaryFieldId) {
        this.primaryFieldId = primaryFieldId;
    }

    public void setSmartLife(Boolean smartLife) {
        this.smartLife = smartLife;
    }

    public void setSmartPay(Boolean smartPay) {
        this.smartPay = smartPay;
    }
}
