/*
 * Describes a biller group: a name, a display logo and a print logo each with its own date String,
 * an enabled flag and a list of Biller entries. The list starts null until setBillers runs, and
 * the getter returns that same list rather than a copy.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class GeneralBiller {
    public String name;
    public String logo;
    /**
     * Nothing here compares or updates a logo and its date together, so changing a logo leaves its
     * date as it was.
     */
    public String logoDate;
    public String printLogo;
    public String printLogoDate;
    public boolean enabled;
    public List<Biller> billers;

    public List<Biller> getBillers() {
        return billers;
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
