/*
 * Pairs an Integer amount with a discount and a payment plan, both kept as text, in a mutable
 * bean.
 */
package ixnozo.smartpay.Entities;

public class TerminalPaymentMethod {

    /**
     * Boxed, so it is null until setAmount is called. The discount is a string and is not applied
     * to the amount here.
     */
    public Integer amount;
    public String discount;
    public String paymentPlan;

    public Integer getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPaymentPlan() {
        return paymentPlan;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPaymentPlan(String paymentPlan) {
        this.paymentPlan = paymentPlan;
    }
}
