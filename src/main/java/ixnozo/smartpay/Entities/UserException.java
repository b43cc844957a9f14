/*
 * Checked exception that carries only a message, so callers must catch it or declare it.
 */
package ixnozo.smartpay.Entities;

public class UserException extends Exception{

    public UserException(String message) {
        super(message);
    }
}
