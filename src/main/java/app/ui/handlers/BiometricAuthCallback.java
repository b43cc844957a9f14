/*
 * Reacts to the result of a biometric prompt shown by LoginActivity. Any error appears as a toast.
 * On success, a stored encrypted sign-in string, if one exists, is decrypted and parsed into the
 * presenter's sign-in object and credential, and then the login goes on.
 */
package app.ui.handlers;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import ixnozo.smartpay.Entities.SignInObject;
import app.validation.InputValidator;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity presenter;
    public final String encryptedSignIn;

    public BiometricAuthCallback(LoginActivity presenter, String encryptedSignIn) {
        this.presenter = presenter;
        this.encryptedSignIn = encryptedSignIn;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Toast.makeText(presenter.getActivity(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        /*
        * If a stored sign in object is given, decrypt it and set it in the presenter.
        * Then continue the login process.
        * */
        Toast.makeText(presenter.getActivity(), "Authentication succeeded!", Toast.LENGTH_SHORT).show();
        // When there is no stored sign-in, success only shows the toast and the login does not
        // continue.
        if (encryptedSignIn != null) {
            String signInStrInternal = null;

            try {
                signInStrInternal = InputValidator.decrypt(encryptedSignIn, "ENCRYPTION_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
                // If decryption fails, the trace is printed and the presenter state is left as it
                // was.
                return;
            }

            // Both signInObject and credential are set before continueLoginProcess, which reads
            // them from the presenter.
            presenter.signInObject = presenter.gson.fromJson(signInStrInternal, SignInObject.class);
            presenter.credential = presenter.signInObject.getCredential();

            LoginActivity.continueLoginProcess(presenter); // continue login process
        }
    }
}
