/*
 * Holds one account's profile as ten string fields, each public and each with a matching getter
 * and setter; nothing here checks or converts the values.
 */
package ixnozo.smartpay.Entities;

public class AccountProfile {

    public String accountId;
    public String accountNumber;
    public String accountType;
    public String distribution;
    public String distributorId;
    public String dsrCommissionStatus;
    public String dsrId;
    public String mcashDeviceId;
    public String smartCashPin;
    /**
     * Status is kept as free text and no set of allowed values is enforced here, so any comparison
     * against it is the caller's job.
     */
    public String status;

    /**
     * The no-argument constructor leaves every field null, so callers fill the profile through the
     * setters or by assigning the public fields; getters return whatever was last stored,
     * including null.
     */
    public AccountProfile() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getDsrCommissionStatus() {
        return dsrCommissionStatus;
    }

    public String getDsrId() {
        return dsrId;
    }

    public String getMcashDeviceId() {
        return mcashDeviceId;
    }

    /**
     * Returns the stored string unchanged; the object does no masking or transformation of it.
     */
    public String getSmartCashPin() {
        return smartCashPin;
    }

    public String getStatus() {
        return status;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setDsrCommissionStatus(String dsrCommissionStatus) {
        this.dsrCommissionStatus = dsrCommissionStatus;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public void setMcashDeviceId(String mcashDeviceId) {
        this.mcashDeviceId = mcashDeviceId;
    }

    public void setSmartCashPin(String smartCashPin) {
        this.smartCashPin = smartCashPin;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
