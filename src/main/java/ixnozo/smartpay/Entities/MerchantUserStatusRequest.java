/*
 * Carries a merchant user's NIC, user id and a status string as one request payload. The accessors
 * only read or write the public fields, with no check on which of the three are filled.
 */
package ixnozo.smartpay.Entities;

public class MerchantUserStatusRequest {
    public String nic;
    public String merchantUserId;
    public String status;

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getNic() {
        return nic;
    }

    public String getStatus() {
        return status;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
