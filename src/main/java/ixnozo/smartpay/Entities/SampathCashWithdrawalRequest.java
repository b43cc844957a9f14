/*
 * Bundles the inputs of a cash withdrawal request as public fields with plain getters and setters;
 * nothing is parsed or validated here.
 */
package ixnozo.smartpay.Entities;

public class SampathCashWithdrawalRequest {
    /**
     * amount is held as a String, not a number, so callers must parse it and decide how to treat
     * empty or malformed text.
     */
    public String accountNumber, amount, nic, email, smsReceiptNumber;
    /**
     * pin is stored as a plain String and is returned unchanged by getPin.
     */
    public String smartLifeUser, lifeRequestId, pin;
    /**
     * billerPath is passed through as given; nothing here checks its format.
     */
    public String billerPath;
    /**
     * mask starts false and changes only through setMask; its read method uses the is prefix.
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

    public String getEmail() {
        return email;
    }

    public String getLifeRequestId() {
        return lifeRequestId;
    }

    public String getNic() {
        return nic;
    }

    public String getPin() {
        return pin;
    }

    public String getSmartLifeUser() {
        return smartLifeUser;
    }

    public String getSmsReceiptNumber() {
        return smsReceiptNumber;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLifeRequestId(String lifeRequestId) {
        this.lifeRequestId = lifeRequestId;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSmartLifeUser(String smartLifeUser) {
        this.smartLifeUser = smartLifeUser;
    }

    public void setSmsReceiptNumber(String smsReceiptNumber) {
        this.smsReceiptNumber = smsReceiptNumber;
    }
}
