/*
 * Describes a category with a name, logo, print logo and their date strings, an enabled flag, and
 * two lists: billers directly under it and sub-categories.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class Category {
    public String name;
    public String logo;
    /**
     * Both lists are null until set and are stored and returned by reference, so adding to the
     * list from getBillers changes this category's contents.
     */
    public List<Biller> billers;
    public List<SubCategory> subCategories;
    public String printLogo;
    public String printLogoDate;
    public String logoDate;
    /**
     * A new Category reads as disabled, since enabled defaults to false and no constructor sets
     * it.
     */
    public boolean enabled;

    public Category() {
    }

    public String getLogoDate() {
        return logoDate;
    }

    public void setLogoDate(String logoDate) {
        this.logoDate = logoDate;
    }


    public List<Biller> getBillers() {
        return billers;
    }

    public void setBillers(List<Biller> billers) {
        this.billers = billers;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public String getPrintLogo() {
        return printLogo;
    }

    public String getPrintLogoDate() {
        return printLogoDate;
    }

    public void setPrintLogo(String printLogo) {
        this.printLogo = printLogo;
    }

    public void setPrintLogoDate(String printLogoDate) {
        this.printLogoDate = printLogoDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
