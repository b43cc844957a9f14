/*
 * Pairs a biller name with a sub-category name for reports, as two public string fields that start
 * null and have plain accessors.
 */
package ixnozo.smartpay.Entities;

public class ReportBillerObject {
    public String billerName, subCategoryName;

    public String getBillerName() {
        return billerName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
