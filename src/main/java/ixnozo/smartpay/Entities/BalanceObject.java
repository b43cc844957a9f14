/*
 * Carries a balance result as five strings: amount, last-checked date, status, status code and an
 * e-cash type.
 */
package ixnozo.smartpay.Entities;

public class BalanceObject {
    /**
     * The amount is text, not a number, so any arithmetic or comparison needs parsing by the
     * caller first.
     */
    public String balanceAmount;
    public String lastCheckedDate;
    public String status;
    public String statusCode;
    public String eCashType;

    public BalanceObject() {
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getLastCheckedDate() {
        return lastCheckedDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * The accessors for eCashType keep the lowercase e, so code calling them by name must use
     * geteCashType and seteCashType.
     */
    public String geteCashType() {
        return eCashType;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setLastCheckedDate(String lastCheckedDate) {
        this.lastCheckedDate = lastCheckedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void seteCashType(String eCashType) {
        this.eCashType = eCashType;
    }


}
