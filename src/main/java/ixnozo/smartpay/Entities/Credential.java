/*
 * Holds login values: a merchant user id, password, NIC, terminal id and fcmDeviceId, all strings
 * with plain accessors.
 */
package ixnozo.smartpay.Entities;

public class Credential {
    public String merchantUserId;
    public String password;
    public String nic;
    public String terminalId;
    public String fcmDeviceId;

    /**
     * Every field starts null; callers set each through its setter or directly, since the fields
     * are public, and nothing here checks format or presence.
     */
    public Credential() {
    }

    public String getFcmDeviceId() {
        return fcmDeviceId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getNic() {
        return nic;
    }

    public String getPassword() {
        return password;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setFcmDeviceId(String fcmDeviceId) {
        this.fcmDeviceId = fcmDeviceId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }


}
