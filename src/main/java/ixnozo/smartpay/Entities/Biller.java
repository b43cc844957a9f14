/*
 * Describes one biller: name, logo and print logo with their date strings, category and
 * sub-category names, primary and account field names, a unique id, an enabled flag, and two
 * channel setups, each a Boolean switch plus a details object (the sampath and mcash fields). A
 * no-argument constructor allows field-by-field filling, and a six-argument one sets the name,
 * both switches, both details objects and the logo.
 */
package ixnozo.smartpay.Entities;

public class Biller {

    public String name;
    /**
     * These switches are Boolean objects, so they are null when never set; using one directly in
     * an if statement unboxes it and throws NullPointerException in that case, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean sampathEnabled;
    public Boolean mcashEnabled;
    public SampathDetails sampathDetails;
    public McashDetails mcashDetails;
    public String logo;
    public String primaryFieldName;
    public String uniqueId;
    public String categoryName;
    public String subCategoryName;
    public String primaryFieldType;
    public String accountFieldName;
    public String printLogo;
    /**
     * The date fields are plain strings kept beside each logo; this class does not parse or
     * compare them.
     */
    public String printLogoDate;
    public String logoDate;
    /**
     * enabled is a primitive boolean, so an unset biller reads as disabled, unlike the nullable
     * Boolean switches above.
     */
    public boolean enabled;

    public Biller() {
    }


    /**
     * Fields not listed here (primary field name and type, unique id, category names, print logo,
     * dates, account field name, enabled) keep their defaults: null, or false for enabled.
     */
    public Biller(String name, Boolean sampathEnabled, Boolean mcashEnabled, SampathDetails sampathDetails,
                  McashDetails mcashDetails, String logo) {
        this.name = name;
        this.sampathEnabled = sampathEnabled;
        this.mcashEnabled = mcashEnabled;
        this.sampathDetails = sampathDetails;
        this.mcashDetails = mcashDetails;
        this.logo = logo;
    }


    public String getAccountFieldName() {
        return accountFieldName;
    }


    public void setAccountFieldName(String accountFieldName) {
        this.accountFieldName = accountFieldName;
    }

    public String getName() {
        return name;
    }

    public Boolean getSampathEnabled() {
        return sampathEnabled;
    }

    public Boolean getMcashEnabled() {
        return mcashEnabled;
    }

    public SampathDetails getSampathDetails() {
        return sampathDetails;
    }

    public McashDetails getMcashDetails() {
        return mcashDetails;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrimaryFieldName() {
        return primaryFieldName;
    }

    public String getPrimaryFieldType() {
        return primaryFieldType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getPrintLogo() {
        return printLogo;
    }

    public String getPrintLogoDate() {
        return printLogoDate;
    }

    public String getLogoDate() {
        return logoDate;
    }

    public void setPrintLogo(String printLogo) {
        this.printLogo = printLogo;
    }

    public void setPrintLogoDate(String printLogoDate) {
        this.printLogoDate = printLogoDate;
    }

    public void setLogoDate(String logoDate) {
        this.logoDate = logoDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSampathEnabled(Boolean sampathEnabled) {
        this.sampathEnabled = sampathEnabled;
    }

    public void setMcashEnabled(Boolean mcashEnabled) {
        this.mcashEnabled = mcashEnabled;
    }

    public void setSampathDetails(SampathDetails sampathDetails) {
        this.sampathDetails = sampathDetails;
    }

    public void setMcashDetails(McashDetails mcashDetails) {
        this.mcashDetails = mcashDetails;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPrimaryFieldName(String primaryFieldName) {
        this.primaryFieldName = primaryFieldName;
    }


    public void setPrimaryFieldType(String primaryFieldType) {
        this.primaryFieldType = primaryFieldType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
