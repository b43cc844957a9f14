/*
 * Chooses what the fingerprint login button does from two strings captured when the listener was
 * built: the last logged-in user and the fingerprint status. With a last user and the status
 * "enabled", it starts the presenter's biometric prompt. With any other non-null status it asks
 * the user to enable fingerprint. With no last user it reports that no saved credential exists.
 */
package app.ui.handlers;

import android.view.View;

import java.util.Objects;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Click listener for fingerprint login button.
 */
public final class FingerprintLoginClickListener implements View.OnClickListener {

    public final LoginActivity presenter;
    public final String lastLoginUser;
    public final String fingerprintStatus;

    public FingerprintLoginClickListener(LoginActivity presenter, String lastLoginUser, String fingerprintStatus) {
        this.presenter = presenter;
        this.lastLoginUser = lastLoginUser;
        this.fingerprintStatus = fingerprintStatus;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity loginActivity = this.presenter;
        String lastLoginUser = this.lastLoginUser;
        String fingerprintStatus = this.fingerprintStatus;
        Objects.requireNonNull(loginActivity);

        if (lastLoginUser != null) {
            if (fingerprintStatus == null) {
                // With a last user but a null status, the click does nothing.
                return;
            }
            // The comparison is exact and case sensitive, so only the string "enabled" starts the
            // prompt.
            if (fingerprintStatus.equals("enabled")) {
                // Offer biometric login when fingerprint is enabled
                loginActivity.biometricPrompt.authenticate(loginActivity.promptInfo);
            } else {
                // This alert uses SilentDialogClickListener, while the no-credential alert below
                // uses DismissDialogClickListener.
                Utils.showAlertWithoutTitleDialog(
                        loginActivity.getActivity(),
                        loginActivity.getActivity().getResources().getString(R.string.enable_finger_print),
                        "wain",
                        SilentDialogClickListener.instance
                );
            }
        } else {
            Utils.showAlertWithoutTitleDialog(
                    loginActivity.getActivity(),
                    loginActivity.getActivity().getResources().getString(R.string.no_last_login_credential),
                    "wain",
                    DismissDialogClickListener.instance);
        }
    }
}
