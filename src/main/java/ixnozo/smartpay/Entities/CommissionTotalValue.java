/*
 * Carries a pair of grand totals, transaction amount and commissions amount, both Double.
 */
package ixnozo.smartpay.Entities;

public class CommissionTotalValue {
    public Double totalTransactionAmount;
    public Double totalCommissionsAmount;

    /**
     * Transaction amount comes first, then commissions; swapping them still compiles since both
     * are Double.
     */
    public CommissionTotalValue(Double totalTransactionAmount, Double totalCommissionsAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
        this.totalCommissionsAmount = totalCommissionsAmount;
    }

    /**
     * Leaves both totals null, not zero, so readers must handle null before adding.
     */
    public CommissionTotalValue() {
    }

    public Double getTotalCommissionsAmount() {
        return totalCommissionsAmount;
    }

    public Double getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalCommissionsAmount(Double totalCommissionsAmount) {
        this.totalCommissionsAmount = totalCommissionsAmount;
    }

    public void setTotalTransactionAmount(Double totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }
}
