/*
 * Merchant record filled by Gson from JSON, as the search status screen does; with no setters, its
 * fields change only by direct assignment or deserialisation.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

/**
 * A merchant as the server returns it. status is "Active" or "Inactive".
 */
public class Merchant {
    public String merchantId, name, contact, city, district, status;
    /**
     * Null when the JSON omits the account list.
     */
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
}
