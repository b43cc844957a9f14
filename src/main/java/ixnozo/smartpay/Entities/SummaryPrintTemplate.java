/*
 * Bundles the data for a summary printout. It holds a date range, a details string, an overall
 * count and price as text, and a list of per-biller SummaryObject rows.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class SummaryPrintTemplate {

    public String details;
    public String fromDate;
    /**
     * Stored by reference. The totals below are separate strings and are not computed from this
     * list, so they match it only if the caller sets both.
     */
    public List<SummaryObject> summaryObjects;
    public String toDate;
    /**
     * Kept as text, unlike the Integer count and Double total in SummaryObject, so values must be
     * formatted before they are set.
     */
    public String totalTransactionCount;
    public String totalTransactionPrice;

    public String getDetails() {
        return details;
    }

    public String getFromDate() {
        return fromDate;
    }

    public List<SummaryObject> getSummaryObjects() {
        return summaryObjects;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTotalTransactionCount() {
        return totalTransactionCount;
    }

    public String getTotalTransactionPrice() {
        return totalTransactionPrice;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSummaryObjects(List<SummaryObject> summaryObjects) {
        this.summaryObjects = summaryObjects;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalTransactionCount(String totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }

    public void setTotalTransactionPrice(String totalTransactionPrice) {
        this.totalTransactionPrice = totalTransactionPrice;
    }
}
