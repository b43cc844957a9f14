/*
 * Describes one saved favourite entry: logo and name Strings, a biller id, an activity type,
 * category and sub-category names, and a selected flag. The fields are public and the accessors
 * only read or write them.
 */
package ixnozo.smartpay.Entities;

public class FavouriteObject {
    public String logo;
    public String name;
    public String billerUniqueId;
    public String activityType;
    public String subCategoryName;
    public String categoryName;
    /**
     * Starts false on each new instance and is not tied to any other field, so selecting or
     * clearing an entry leaves the rest of it unchanged.
     */
    public boolean selected;

    public String getActivityType() {
        return activityType;
    }

    public String getBillerUniqueId() {
        return billerUniqueId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setBillerUniqueId(String billerUniqueId) {
        this.billerUniqueId = billerUniqueId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
