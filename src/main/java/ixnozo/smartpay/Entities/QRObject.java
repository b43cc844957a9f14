/*
 * Pairs a platform string with an object string, set together by the constructor and changeable
 * later through setters.
 */
package ixnozo.smartpay.Entities;

public class QRObject {
    public String platform;
    public String objectString;

    /**
     * This is the only constructor and it takes both values. With no no-arg constructor declared,
     * every instance starts from an explicit pair, which may still hold nulls.
     */
    public QRObject(String platform, String objectString){
        this.platform=platform;
        this.objectString=objectString;
    }

    public String getObjectString() {
        return objectString;
    }

    public String getPlatform() {
        return platform;
    }

    public void setObjectString(String objectString) {
        this.objectString = objectString;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
