/*
 * Holds one pin string for a balance request, with a getter and setter.
 */
package ixnozo.smartpay.Entities;

public class BalanceRequest {
    public String pin;

    public BalanceRequest() {
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
