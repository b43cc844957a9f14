/*
 * Holds one voucher purchase request: a type, a PIN, an amount and a quantity.
 */
package ixnozo.smartpay.Entities;

public class PurchaseEvoucherRequest {
    public String type;
    public String pin;
    /**
     * amount and qty are boxed Integers, null until set. Unboxing either while null throws
     * NullPointerException, so computing amount * qty needs both checked first.
     */
    public Integer amount;
    public Integer qty;

    public Integer getAmount() {
        return amount;
    }

    public String getPin() {
        return pin;
    }

    public Integer getQty() {
        return qty;
    }

    public String getType() {
        return type;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setType(String type) {
        this.type = type;
    }
}
