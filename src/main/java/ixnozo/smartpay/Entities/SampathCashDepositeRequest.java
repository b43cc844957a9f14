package ixnozo.smartpay.Entities;

/**
 * Cash deposit request. amount is kept as text without grouping commas.
 */
public class SampathCashDepositeRequest {
    public String accountNumber, amount, accountName, narration, email;
    public String smartLifeUser, lifeRequestId, pin;
    public String billerPath;
    public boolean mask;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillerPath() {
        return billerPath;
    }

    public String getEmail() {
        return email;
    }

    public String getLifeRequestId() {
        return lifeRequestId;
    }

    public String getNarration() {
        return narration;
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

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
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

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSmartLifeUser(String smartLifeUser) {
        this.smartLifeUser = smartLifeUser;
    }
}
