/*
 * Describes one image entry as a mutable bean with public fields and plain accessors. It pairs a
 * remote URL with a local file path and a last-updated timestamp.
 */
package ixnozo.smartpay.Entities;

public class SmartPayImage {

    public String billerName;
    public String imageUrl;
    /**
     * Independent of imageUrl: setting one never updates the other, so a stale path stays until it
     * is replaced.
     */
    public String localFilePath;
    public String smartPayImageName;
    public String type;
    public String uniqueId;
    /**
     * Kept as an unparsed string. Comparing two timestamps means parsing them first, and no format
     * is checked when the value is set.
     */
    public String updatedDateTime;

    public String getBillerName() {
        return billerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getSmartPayImageName() {
        return smartPayImageName;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }


    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setSmartPayImageName(String smartPayImageName) {
        this.smartPayImageName = smartPayImageName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }
}
