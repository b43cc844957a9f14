package ixnozo.smartpay.Entities;

/**
 * One choice of default payment method. img is a drawable resource id, null for "none".
 */
public class DefaultPaymentMethod {
    public String name;
    public Integer img;
    public boolean selected;

    public DefaultPaymentMethod(String name, Integer img, boolean selected) {
        this.name = name;
        this.img = img;
        this.selected = selected;
    }

    public Integer getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
