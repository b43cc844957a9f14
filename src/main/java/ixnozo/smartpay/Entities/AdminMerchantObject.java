/*
 * Pairs an admin user id with a Merchant so both travel as one value.
 */
package ixnozo.smartpay.Entities;

public class AdminMerchantObject {
    public String adminUserId;
    public Merchant merchant;

    /**
     * Stores both arguments as given; either may be null, and the Merchant is held by reference,
     * so later changes to it show through getMerchant.
     */
    public AdminMerchantObject(String adminUserId, Merchant merchant) {
        this.adminUserId = adminUserId;
        this.merchant = merchant;
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
}
