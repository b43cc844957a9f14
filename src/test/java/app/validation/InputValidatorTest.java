package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixnozo.smartpay.Entities.ErrorObject;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void emptyAndDigits() {
        assertTrue(InputValidator.isEmpty(null));
        assertTrue(InputValidator.isEmpty(" "));
        assertFalse(InputValidator.isEmpty("a"));
        assertTrue(InputValidator.isDigitsOnly("0123"));
        assertFalse(InputValidator.isDigitsOnly("."));
    }

    @Test
    public void mobileNumber() {
        assertTrue(InputValidator.isValidMobileNumber("077 123 4567"));
        assertTrue(InputValidator.isValidMobileNumber("0771234567"));
        assertFalse(InputValidator.isValidMobileNumber("771 234 5678"));
        assertFalse(InputValidator.isValidMobileNumber("077 123 456"));
    }

    @Test
    public void nic() {
        assertTrue(InputValidator.isValidNic("861234567V"));
        assertTrue(InputValidator.isValidNic("198612304567"));
        assertFalse(InputValidator.isValidNic("86123456V"));
        assertTrue(InputValidator.isValidSignInNic("TEST861234567V"));
        assertFalse(InputValidator.isValidNic("TEST861234567V"));
    }

    @Test
    public void merchantIdNameAndPassword() {
        assertTrue(InputValidator.isValidMerchantId("TESTSPM000000000042"));
        assertFalse(InputValidator.isValidMerchantId("SPM42"));
        assertTrue(InputValidator.isValidName("Nimal Perera"));
        assertFalse(InputValidator.isValidName("Nimal2"));
        assertTrue(InputValidator.isValidPassword("secret12"));
        assertFalse(InputValidator.isValidPassword("password"));
    }

    @Test
    public void email() {
        assertTrue(InputValidator.isValidEmail("shop@example.lk"));
        assertFalse(InputValidator.isValidEmail("shop@"));
    }

    @Test
    public void amount() {
        ErrorObject accepted = InputValidator.validateAmount("1,500.00", "2000", "null");
        assertFalse(accepted.getStatus());
        assertNull(accepted.getError());
        assertTrue(InputValidator.validateAmount("", null, null).getStatus());
        assertEquals("Minimum amount is Rs. 1,000.00", InputValidator.validateAmount("999", null, "1000.0").getError());
        assertEquals("Maximum amount is Rs. 2,000.00", InputValidator.validateAmount("2001", "2,000", "0").getError());
    }

    @Test
    public void encryptThenDecryptGivesThePlainText() throws Exception {
        String plain = "\u001f\u008b\u0008\u00ff{\"type\":\"static\"}";
        String cipher = InputValidator.encrypt(plain, "secure-key");
        assertTrue(cipher.matches("[0-9A-F]{64,}"));
        assertEquals(plain, InputValidator.decrypt(cipher, "secure-key"));
    }
}
