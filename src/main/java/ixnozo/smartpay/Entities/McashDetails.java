/*
 * Describes one utility's limits, fees and commissions: a utility code and description, minimum
 * and maximum limits, a convenience fee, merchant and distributor commissions with a commission
 * type, and two Boolean flags. The limits, fee and commissions are Strings, so comparing an amount
 * to a limit needs parsing first. A plain string comparison would put "1000" before "500".
 */
package ixnozo.smartpay.Entities;

public class McashDetails {
    public String utilityCode;
    public String description;
    public String minimumLimit;
    public String maximumLimit;
    public String convenienceFee;
    /**
     * Both flags are boxed Boolean, so each starts null and can stay null. Using one directly as
     * an if condition unboxes it and throws NullPointerException if it was never set.
     */
    public Boolean smartLife;
    public Boolean smartPay;
    public String merchantCommission;
    public String distributorCommission;
    public String commissionType;

    public String getCommissionType() {
        return commissionType;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getDescription() {
        return description;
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

    public Boolean getSmartLife() {
        return smartLife;
    }

    public Boolean getSmartPay() {
        return smartPay;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setSmartLife(Boolean smartLife) {
        this.smartLife = smartLife;
    }

    public void setSmartPay(Boolean smartPay) {
        this.smartPay = smartPay;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }
}
