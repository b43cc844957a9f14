/*
 * Carries a merchant top-up request: account number, amount, user, pin, biller path and mask flag,
 * as public fields with plain accessors and no checks.
 */
package ixnozo.smartpay.Entities;

public class SampathMerchantTopUpRequest {

    /**
     * amount is text, so a caller must parse it; an empty or non-numeric value is stored as given.
     */
    public String accountNumber, amount;
    public String smartLifeUser, pin;
    public String billerPath;
    /**
     * mask defaults to false until setMask is called.
     */
    public boolean mask;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillerPath() {
        return billerPath;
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

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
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
