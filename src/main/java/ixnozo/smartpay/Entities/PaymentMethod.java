/*
 * Describes one selectable payment option: a period, an amount, a discount and a selection flag,
 * all exposed through plain accessors.
 */
package ixnozo.smartpay.Entities;

public class PaymentMethod {
    public String period;
    public String amount;
    public String discount;
    /**
     * A primitive boolean, so an option starts unselected (false).
     */
    public boolean selected;

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * getType and setType read and write the period field. Bean-style code therefore sees a
     * property named type while the field is named period, and both names reach the same value.
     */
    public String getType() {
        return period;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String period) {
        this.period = period;
    }
}
