/*
 * Carries one per-biller summary row: a transaction count and a total, alongside the biller name
 * and a path.
 */
package ixnozo.smartpay.Entities;

public class SummaryObject {

    public String billerName;
    public String billerPath;
    /**
     * Boxed Integer and Double, so either can be null, and unboxing a null in arithmetic throws
     * NullPointerException.
     */
    public Integer count;
    public Double total;

    /**
     * The parameter order is name, count, total, then billerPath, which differs from the field
     * order.
     */
    public SummaryObject(String billerName, Integer count, Double total, String billerPath) {
        this.billerName = billerName;
        this.count = count;
        this.total = total;
        this.billerPath = billerPath;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerPath() {
        return billerPath;
    }


    public Integer getCount() {
        return count;
    }

    public Double getTotal() {
        return total;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPath(String billerPath) {
        this.billerPath = billerPath;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
