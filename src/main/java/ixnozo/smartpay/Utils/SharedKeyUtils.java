/*
 * Encrypts and decrypts strings with AES from a password, writing the results as hex text. A
 * caller makes a hex salt with generateSalt, derives a key from a password and that salt with
 * getSecretKey, then passes the key to encrypt or decrypt. encrypt draws a fresh random IV on each
 * call and puts its hex form in front of the hex ciphertext; decrypt splits that prefix back off.
 * Failures are rethrown as a generic Exception with the original as its cause.
 */
package ixnozo.smartpay.Utils;

import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SharedKeyUtils {

   private static final String TAG = "SmartPay";

   /**
    * Length in bytes; 16 bytes hex-encode to the 32 characters that decrypt slices off the front.
    */
   public static final int IV_LENGTH = 16;

   public static final int SALT_LENGTH = 20;

   public final static String SECRET_KEY_ALGORITHM = "AES";

   private static final String CIPHER_ALGORITHM    = "AES/CBC/PKCS5Padding";

   private static final String PBE_ALGORITHM       = "PBEWithSHA256And256BitAES-CBC-BC";

   private static final String RANDOM_ALGORITHM    = "SHA1PRNG";

   private static final String HASH_ALGORITHM      = "SHA-512";

   /**
    * The cipher and key factory lookups both name this provider, so it must be registered or
    * getInstance throws.
    */
   public static final String PROVIDER             = "BC";

   public static final int PBE_ITERATION_COUNT     = 100;


   public static String byteArrayToHexString(byte[] b) {

      StringBuffer result = new StringBuffer(b.length * 2); // two characters from each byte

           for (int i = 0; i < b.length; i++) {

                  // Masking turns a negative byte such as -1 into 255, so toHexString gives "ff"
                  // rather than the sign-extended "ffffffff".
                  int value = b[i] & 0xff;
               if (value < 16) {
                   // if value less than 16, then it's hex String will be only
                    //one character, so we need to append a character of zero
                   result.append('0');
             }
             result.append(Integer.toHexString(value));
            }

             // Upper case still round-trips, since parseInt with radix 16 accepts either case.
             return result.toString().toUpperCase();
   }

   public static byte[] hexStringToByteArray(String s) {
      // Integer division drops an odd trailing character, so "ABC" yields the single byte 0xAB;
      // values above 127 wrap negative in the byte cast.
      int len = s.length() / 2;
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
         int index = i * 2;
         data[i] = (byte) Integer.parseInt(s.substring(index, index + 2), 16);
      }
      return data;
   }


   private static byte[] generateIv() throws NoSuchAlgorithmException {
      SecureRandom random = SecureRandom.getInstance(RANDOM_ALGORITHM);
      byte[] iv = new byte[IV_LENGTH];
      random.nextBytes(iv);
      return iv;
   }

   public static String decrypt(SecretKey key, String encryptedText) throws Exception {
      try {
         Cipher c = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);
         // Input shorter than 32 characters throws here and surfaces as "Unable to decrypt".
         String ivHexString = encryptedText.substring(0, 32);
         String ciphertext = encryptedText.substring(32);
         c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(hexStringToByteArray(ivHexString)));
         // Decode using utf-8
         return new String(c.doFinal(hexStringToByteArray(ciphertext)), "UTF-8");
      } catch (Exception e) {
         Log.e("SecurityException", String.valueOf(e.getCause() != null
            ? e.getCause().getLocalizedMessage() : e.getLocalizedMessage()));
         // The original exception is kept as the cause, so a padding or key mismatch stays visible
         // to callers.
         throw new Exception("Unable to decrypt", e);
      }
   }


   public static String encrypt(SecretKey key, String plaintext) throws Exception {
      try {

         // Because of the new random IV, the same plaintext and key give different output each
         // time.
         byte[] iv = generateIv();
         String ivHexString = byteArrayToHexString(iv);
         IvParameterSpec ivSpec = new IvParameterSpec(iv);

         Cipher c = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);
         c.init(Cipher.ENCRYPT_MODE, key, ivSpec);

         // Encode the string into bytes using utf-8
         byte[] encodedText = c.doFinal(plaintext.getBytes("UTF-8"));

         // Prefix the hex-encoded ciphertext with the hex-encoded IV
         return ivHexString + byteArrayToHexString(encodedText);
      } catch (Exception e) {
         Log.e("SecurityException", String.valueOf(e.getCause() != null
            ? e.getCause().getLocalizedMessage() : e.getLocalizedMessage()));
         throw new Exception("Unable to encrypt", e);
      }
   }


   public static String generateSalt() throws Exception {
      try {
         SecureRandom sr = SecureRandom.getInstance(RANDOM_ALGORITHM);
         byte[] salt = new byte[SALT_LENGTH];
         sr.nextBytes(salt);
         // Returned as hex (40 characters) because getSecretKey decodes the salt from hex.
         return byteArrayToHexString(salt);
      } catch (Exception e) {
         throw new Exception("Unable to generate salt", e);
      }
   }


   public static SecretKey getSecretKey(String password, String salt) throws Exception {
      try {

         PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(),
            hexStringToByteArray(salt), PBE_ITERATION_COUNT, 128);
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(PBE_ALGORITHM, PROVIDER);
         SecretKey key = keyFactory.generateSecret(keySpec);
         // Relabels the derived key bytes as an AES key for use with CIPHER_ALGORITHM.
         return new SecretKeySpec(key.getEncoded(), SECRET_KEY_ALGORITHM);
      } catch (Exception e) {
         throw new Exception("Unable to get secret key", e);
      }
   }


}
