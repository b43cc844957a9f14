/*
 * Collects the fields of a cash deposit request through setters, with amount as the only getter.
 * Nothing is validated or reformatted here, so callers strip grouping commas before setAmount, for
 * example 1,500.00 becomes 1500.00.
 */
package ixnozo.smartpay.Entities;

/**
 * Cash deposit request. amount is kept as text without grouping commas.
 */
public class SampathCashDepositeRequest {
    public String accountNumber, amount, accountName, narration, email;
    /**
     * Any string left unset stays null.
     */
    public String smartLifeUser, lifeRequestId, pin;
    public String billerPath;
    /**
     * false until setMask is called.
     */
    public boolean mask;

    public String getAmount() {
        return amount;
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
