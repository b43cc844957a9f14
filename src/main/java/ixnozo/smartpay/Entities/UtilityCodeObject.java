/*
 * Maps a utility code to a description, both plain strings with no validation.
 */
package ixnozo.smartpay.Entities;

public class UtilityCodeObject {

    public String description;
    /**
     * Nothing here enforces that codes are unique.
     */
    public String utilityCode;

    public String getDescription() {
        return description;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }
}
