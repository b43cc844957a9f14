/*
 * Write-only sign-up payload: each of the six fields has a setter and no getter, so it is read by
 * direct field access or serialisation. Any field left unset stays null, and the password is held
 * exactly as given.
 */
package ixnozo.smartpay.Entities;

/**
 * Sign-up request for a new merchant user.
 */
public class User {
    public String nic, contact, firstName, lastName, merchantId, password;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
