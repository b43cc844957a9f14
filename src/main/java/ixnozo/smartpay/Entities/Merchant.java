package ixnozo.smartpay.Entities;

import java.util.List;

/**
 * A merchant as the server returns it. status is "Active" or "Inactive".
 */
public class Merchant {
    public String merchantId, name, contact, city, district, status;
    public List<AccountProfile> merchantAccounts;

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public String getDistrict() {
        return district;
    }

    public List<AccountProfile> getMerchantAccounts() {
        return merchantAccounts;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMerchantAccounts(List<AccountProfile> merchantAccounts) {
        this.merchantAccounts = merchantAccounts;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
