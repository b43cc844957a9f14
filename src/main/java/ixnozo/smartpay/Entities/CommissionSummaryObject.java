/*
 * Holds per-biller commission totals: biller name, total transaction amount, total commission
 * amount and a billerPath string, all set by the one constructor.
 */
package ixnozo.smartpay.Entities;

public class CommissionSummaryObject {
    public String billerName;
    /**
     * The totals are boxed Doubles and may be null; summing them with + unboxes and throws
     * NullPointerException on null. Double arithmetic also rounds in binary, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so format before display.
     */
    public Double totalTransactionAmount;
    public Double totalCommissionAmount;
    public String billerPath;

    public CommissionSummaryObject(String billerName, Double totalTransactionAmount, Double totalCommissionAmount, String billerPath) {
        this.billerName = billerName;
        this.totalTransactionAmount = totalTransactionAmount;
        this.totalCommissionAmount = totalCommissionAmount;
        this.billerPath = billerPath;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerPath() {
        return billerPath;
    }

    public Double getTotalCommissionAmount() {
        return totalCommissionAmount;
    }

    public Double getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
    }

    public void setTotalCommissionAmount(Double totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }

    public void setTotalTransactionAmount(Double totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }
}
