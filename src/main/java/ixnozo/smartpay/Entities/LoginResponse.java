package ixnozo.smartpay.Entities;

/**
 * Result of a merchant user login: the user and the session token for later requests.
 */
public class LoginResponse {
    public MerchantUser merchantUser;
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public MerchantUser getMerchantUser() {
        return merchantUser;
    }
}
