/*
 * Write-only payload with setters and no getters, so it is read by direct field access or
 * serialisation; both passwords stay null until set.
 */
package ixnozo.smartpay.Entities;

/**
 * Body of the change-password request.
 */
public class ChangePasswordRequest {
    public String oldPassword, newPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
