/*
 * Pairs an Integer image value with a name. Its only constructor takes both, so Java supplies no
 * no-argument constructor, though either argument may be null.
 */
package ixnozo.smartpay.Entities;

public class GeneralObject {
    public Integer imageRes;
    public String name;

    public GeneralObject(Integer imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }

    public Integer getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public void setImageRes(Integer imageRes) {
        this.imageRes = imageRes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
