/*
 * Bundles the criteria and result lists used for filtering reports. The criteria are
 * payment-method and status flags, a transaction id, a reference, a date range, a biller, merchant
 * users, a selected tab and a sort direction. The results are two lists of Report and eight lists
 * of SavedEvoucherReport, arranged as four source and filtered pairs. Nothing here performs
 * filtering, and lists are handed out by reference, so changing a list read from this object
 * alters what every other holder of the same object sees.
 */
package ixnozo.smartpay.Entities;

import java.util.ArrayList;
import java.util.List;

public class FilterObject {
    /**
     * Set independently of the two method flags below; nothing keeps it in step with them, so it
     * may be true while both are false, or false while one is true.
     */
    public boolean paymentMethodSelected;
    //smartCash payment method selected
    public boolean isSmartCash;
    //mCash payment method selected
    public boolean isMCash;

    public String transactionId;
    public String reference;
    /**
     * Both ends of the date range are plain Strings that are never parsed here, so their format
     * and order are whatever the caller supplied.
     */
    public String fromDate;
    public String toDate;
    //success or fail status
    public boolean isSuccess;
    /**
     * This list and allReports are the only lists not created up front, so both stay null until
     * their setters run, unlike the eight SavedEvoucherReport lists below.
     */
    public List<Report> filtersReports;
    public List<Report> allReports;
    public String terminalMerchantUser;
    /**
     * Each of the eight SavedEvoucherReport lists starts as its own empty ArrayList, so a fresh
     * object returns empty lists rather than null. The setters replace the whole reference, so
     * passing null or a list shared with other code changes that.
     */
    public List<SavedEvoucherReport> savedEvoucherReports = new ArrayList<>();
    /**
     * Each filtered list is a separate object kept beside its source list. Setting or changing the
     * source leaves the filtered one untouched, so refreshing one does not refresh the other.
     */
    public List<SavedEvoucherReport> filteredSavedEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> allSavedEVocherReports = new ArrayList<>();
    public List<SavedEvoucherReport> filteredAllSavedEVocherReports = new ArrayList<>();
    public List<SavedEvoucherReport> soldEVoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> filteredSoldEVoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> purchasedSavedEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> filteredPurchasedSavedEvoucherReports = new ArrayList<>();
    public String billerName;
    public String selectedTab;
    /**
     * Like isSmartCash, isMCash and isSuccess, this field keeps the is prefix while its accessors
     * imply the property name ascending, so field-based and accessor-based mapping see different
     * names. It starts false on a new instance.
     */
    public boolean isAscending;
    /**
     * Separate from terminalMerchantUser; the two Strings are set and read independently, with
     * nothing keeping them equal.
     */
    public String merchantUser;

    public List<Report> getAllReports() {
        return allReports;
    }

    /**
     * Returns the stored list itself, so sorting or adding to the result changes this filter's
     * state directly.
     */
    public List<SavedEvoucherReport> getAllSavedEVocherReports() {
        return allSavedEVocherReports;
    }

    public String getBillerName() {
        return billerName;
    }

    public List<SavedEvoucherReport> getFilteredAllSavedEVocherReports() {
        return filteredAllSavedEVocherReports;
    }

    public List<SavedEvoucherReport> getFilteredPurchasedSavedEvoucherReports() {
        return filteredPurchasedSavedEvoucherReports;
    }

    public List<SavedEvoucherReport> getFilteredSavedEvoucherReports() {
        return filteredSavedEvoucherReports;
    }

    public List<SavedEvoucherReport> getFilteredSoldEVoucherReports() {
        return filteredSoldEVoucherReports;
    }

    public List<Report> getFiltersReports() {
        return filtersReports;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getMerchantUser() {
        return merchantUser;
    }

    public List<SavedEvoucherReport> getPurchasedSavedEvoucherReports() {
        return purchasedSavedEvoucherReports;
    }

    public String getReference() {
        return reference;
    }

    public List<SavedEvoucherReport> getSavedEvoucherReports() {
        return savedEvoucherReports;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public List<SavedEvoucherReport> getSoldEVoucherReports() {
        return soldEVoucherReports;
    }

    public String getTerminalMerchantUser() {
        return terminalMerchantUser;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isAscending() {
        return isAscending;
    }

    public boolean isMCash() {
        return isMCash;
    }

    public boolean isPaymentMethodSelected() {
        return paymentMethodSelected;
    }

    public boolean isSmartCash() {
        return isSmartCash;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAllReports(List<Report> allReports) {
        this.allReports = allReports;
    }

    public void setAllSavedEVocherReports(List<SavedEvoucherReport> allSavedEVocherReports) {
        this.allSavedEVocherReports = allSavedEVocherReports;
    }

    public void setAscending(boolean ascending) {
        isAscending = ascending;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setFilteredAllSavedEVocherReports(List<SavedEvoucherReport> filteredAllSavedEVocherReports) {
        this.filteredAllSavedEVocherReports = filteredAllSavedEVocherReports;
    }

    public void setFilteredPurchasedSavedEvoucherReports(List<SavedEvoucherReport> filteredPurchasedSavedEvoucherReports) {
        this.filteredPurchasedSavedEvoucherReports = filteredPurchasedSavedEvoucherReports;
    }

    public void setFilteredSavedEvoucherReports(List<SavedEvoucherReport> filteredSavedEvoucherReports) {
        this.filteredSavedEvoucherReports = filteredSavedEvoucherReports;
    }

    public void setFilteredSoldEVoucherReports(List<SavedEvoucherReport> filteredSoldEVoucherReports) {
        this.filteredSoldEVoucherReports = filteredSoldEVoucherReports;
    }

    public void setFiltersReports(List<Report> filtersReports) {
        this.filtersReports = filtersReports;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Although the parameter is named MCash, this setter writes the isMCash field, which is the
     * same field the isMCash getter reads.
     */
    public void setMCash(boolean MCash) {
        isMCash = MCash;
    }

    public void setMerchantUser(String merchantUser) {
        this.merchantUser = merchantUser;
    }

    public void setPaymentMethodSelected(boolean paymentMethodSelected) {
        this.paymentMethodSelected = paymentMethodSelected;
    }

    public void setPurchasedSavedEvoucherReports(List<SavedEvoucherReport> purchasedSavedEvoucherReports) {
        this.purchasedSavedEvoucherReports = purchasedSavedEvoucherReports;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSavedEvoucherReports(List<SavedEvoucherReport> savedEvoucherReports) {
        // Stores the given list as is. A later setter call or a direct field write swaps in a
        // whole new list, and any code still holding the old list keeps the outdated one.
        this.savedEvoucherReports = savedEvoucherReports;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setSmartCash(boolean smartCash) {
        isSmartCash = smartCash;
    }

    public void setSoldEVoucherReports(List<SavedEvoucherReport> soldEVoucherReports) {
        this.soldEVoucherReports = soldEVoucherReports;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTerminalMerchantUser(String terminalMerchantUser) {
        this.terminalMerchantUser = terminalMerchantUser;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
