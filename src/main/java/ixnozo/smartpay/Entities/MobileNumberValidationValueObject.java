package ixnozo.smartpay.Entities;

/**
 * One allowed mobile number prefix, such as "071".
 */
public class MobileNumberValidationValueObject {
    public String value;

    public String getValue() {
        return value;
    }
}
