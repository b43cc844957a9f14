/*
 * Groups a named set of Biller entries under a category name as a mutable bean with public fields.
 * It also holds a display logo and a print logo, each with its own date.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class SubCategory {

    /**
     * The list reference is stored and returned as given, without a copy. Changes made through the
     * getter or through the caller's original list therefore show up here. It is null until set.
     */
    public List<Biller> billers;
    public String categoryName;
    /**
     * Defaults to false, so a SubCategory built without a call to setEnabled reads as disabled.
     */
    public boolean enabled;
    public String logo;
    /**
     * Both dates are plain strings that are not tied to logo or printLogo; replacing a logo leaves
     * its date unchanged.
     */
    public String logoDate;
    public String name;
    public String printLogo;
    public String printLogoDate;

    public List<Biller> getBillers() {
        return billers;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoDate() {
        return logoDate;
    }

    public String getName() {
        return name;
    }

    public String getPrintLogo() {
        return printLogo;
    }

    public String getPrintLogoDate() {
        return printLogoDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBillers(List<Biller> billers) {
        this.billers = billers;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoDate(String logoDate) {
        this.logoDate = logoDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrintLogo(String printLogo) {
        this.printLogo = printLogo;
    }

    public void setPrintLogoDate(String printLogoDate) {
        this.printLogoDate = printLogoDate;
    }
}
