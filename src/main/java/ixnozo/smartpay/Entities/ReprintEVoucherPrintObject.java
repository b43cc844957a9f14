/*
 * Groups what a voucher reprint carries: a details string, an image id, a transaction id, one
 * saved voucher report and a list of them. Each field is public and is also reached through its
 * getter and setter, with no checks.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class ReprintEVoucherPrintObject {
    public String details;
    public String imageUniqueId;
    /**
     * savedEvoucher and savedEvoucherReports are independent fields; setting one does not change
     * the other, and either may be null.
     */
    public SavedEvoucherReport savedEvoucher;
    public List<SavedEvoucherReport> savedEvoucherReports;
    public String transactionId;

    public String getDetails() {
        return details;
    }

    public String getImageUniqueId() {
        return imageUniqueId;
    }

    public SavedEvoucherReport getSavedEvoucher() {
        return savedEvoucher;
    }

    public List<SavedEvoucherReport> getSavedEvoucherReports() {
        return savedEvoucherReports;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImageUniqueId(String imageUniqueId) {
        this.imageUniqueId = imageUniqueId;
    }

    public void setSavedEvoucher(
            SavedEvoucherReport savedEvoucher) {
        this.savedEvoucher = savedEvoucher;
    }

    public void setSavedEvoucherReports(
            List<SavedEvoucherReport> savedEvoucherReports) {
        this.savedEvoucherReports = savedEvoucherReports;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
