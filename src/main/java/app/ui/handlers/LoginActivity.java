package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.joda.time.DateTime;

import java.util.HashMap;

import app.callbacks.DataCallback;
import app.callbacks.FinishCallback;
import app.request.MerchantDataLoader;
import app.validation.InputValidator;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.BackgrountServices.CheckBackgroundNotificationService;
import ixnozo.smartpay.Entities.Credential;
import ixnozo.smartpay.Entities.ErrorObject;
import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SignInObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Sign-in form that BaseActivity places in content_frame. It signs in with NIC and password, or
 * with the stored credential after a biometric check, then saves the session and loads the
 * merchant data before opening HomeActivity. A NIC starting with "TEST" selects the test server.
 */
public class LoginActivity extends Fragment {

    public static final int REQUEST_CODE = 0;
    public static final int DIALOG_REQUEST_CODE = 0;
    public Toolbar toolbar;
    public String objectString;
    public TextInputLayout userNameLayout, passwordLayout;
    public EditText userNameEdit, passwordEdit;
    // One sign-in button, read by the handlers under three names.
    public ConstraintLayout loginButton, signInButton, submitButton;
    public ProgressDialog progressDialog;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    // credential/loginRequest and signInObject/serverConfig name the same request objects.
    public Credential credential, loginRequest;
    public SignInObject signInObject, serverConfig;
    public Gson gson = new Gson();
    public Gson jsonSerializer = gson;

    public LoginActivity() {
    }

    public LoginActivity(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public LoginActivity(Toolbar toolbar, String objectString) {
        this.toolbar = toolbar;
        this.objectString = objectString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        final Context context = getActivity();
        userNameLayout = view.findViewById(R.id.userNameLayout).findViewById(R.id.inputLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout).findViewById(R.id.inputLayout);
        userNameEdit = view.findViewById(R.id.userNameLayout).findViewById(R.id.editText);
        passwordEdit = view.findViewById(R.id.passwordLayout).findViewById(R.id.editText);
        userNameLayout.setHint(getString(R.string.nic));
        passwordLayout.setHint(getString(R.string.password));
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Utils.inputTextOnChangeValidation("user_management_pages", userNameEdit, userNameLayout, "sign_in_nic_validation", null, null, null);
        Utils.inputTextOnChangeValidation("user_management_pages", passwordEdit, passwordLayout, "password_validation", null, null, null);
        // Callers that restart BaseActivity with object_string pass the NIC to sign in with.
        if (objectString != null) {
            userNameEdit.setText(objectString);
        }
        loginButton = signInButton = submitButton = view.findViewById(R.id.buttonLayout);
        Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.signin), loginButton);
        loginButton.setOnClickListener(new PermissionSignInClickListener(this));
        view.findViewById(R.id.tvForgotPassword).setOnClickListener(new ForgotPasswordClickListener(this));
        view.findViewById(R.id.tvSignUp).setOnClickListener(new FragmentSignUpClickListener(this));

        String lastLoginCredential = Utils.getObjectFromSharedPref(context, "last_login_credential");
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_login_title))
                .setNegativeButtonText(getString(R.string.use_password))
                .build();
        biometricPrompt = new BiometricPrompt(this, new BiometricAuthCallback(this, lastLoginCredential));
        if (toolbar != null) {
            toolbar.findViewById(R.id.btnFingerPrint).setOnClickListener(new FingerprintLoginClickListener(this, lastLoginCredential, Utils.getObjectFromSharedPref(context, "fingerprint_status")));
            toolbar.findViewById(R.id.btnFaceId).setOnClickListener(new FingerprintLoginClickListener(this, lastLoginCredential, Utils.getObjectFromSharedPref(context, "face_id_status")));
        }

        // The push device key is sent with every login, so it is stored as soon as it is known.
        // Without a Firebase configuration there is no key.
        if (FirebaseApp.initializeApp(context) != null) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    Utils.saveObjectInSharedPref(context, "Firebase device key", token, new FinishCallback() {
                        @Override
                        public void onFinished() {
                        }
                    });
                }
            });
        }
        return view;
    }

    /**
     * Called with the sign-in button already disabled. An invalid NIC re-enables it and shows the
     * error under the field; otherwise the credential and server type are built from the form.
     */
    public void login(String userName, String password) {
        ErrorObject nicCheck = Utils.isStringValid(getActivity(), userName, "sign_in_nic_validation");
        if (!nicCheck.getStatus()) {
            loginButton.setEnabled(true);
            Utils.invalidState(userNameLayout, nicCheck.getError());
            return;
        }
        credential = new Credential();
        credential.setNic(Utils.convertOldNICToNew(Utils.removeTestPartFromText(userName)));
        credential.setPassword(password);
        credential.setTerminalId(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        signInObject = new SignInObject();
        signInObject.setCredential(credential);
        signInObject.setServerType(userName.startsWith("TEST") ? "test" : "live");
        continueLoginProcess(this);
    }

    /**
     * Sends the sign-in held in signInObject/credential: the server address for its type is
     * saved first, and FinishedCallback then starts the login request.
     */
    public static void continueLoginProcess(LoginActivity fragment) {
        fragment.loginRequest = fragment.credential;
        fragment.serverConfig = fragment.signInObject;
        fragment.signInButton.setEnabled(false);
        // Horizontal, because the merchant data load reports its progress in this dialog.
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setMessage(fragment.getString(R.string.waiting));
        fragment.progressDialog.show();
        Utils.saveObjectInSharedPref(fragment.getActivity(), "server_url",
                getServerUrl(fragment.getActivity(), fragment.serverConfig.getServerType()),
                new FinishedCallback(fragment, fragment.progressDialog));
    }

    /**
     * Saves the session of the signed-in user, then ExpiryCheckCallback decides between the
     * subscription screen and completeSignIn.
     */
    public static void handleLoginResponse(LoginActivity fragment, Context context, MerchantUser merchantUser, LoginResponse loginResponse, ProgressDialog progressDialog) {
        fragment.progressDialog = progressDialog;
        Utils.saveMultipleObjectsInSharedPref(context, sessionValues(merchantUser, loginResponse, fragment.signInObject),
                new ExpiryCheckCallback(fragment, merchantUser, context));
    }

    /**
     * The session ends at the end of the sign-in day. The sign-in object is kept encrypted for the
     * next biometric sign-in.
     */
    public static HashMap<String, String> sessionValues(MerchantUser merchantUser, LoginResponse loginResponse, SignInObject signInObject) {
        Gson gson = new Gson();
        DateTime now = new DateTime();
        HashMap<String, String> values = new HashMap<>();
        values.put("logged_in_user", gson.toJson(merchantUser));
        values.put("logged_in_user_type", Utils.getUserType(merchantUser.getMerchantUserId()));
        values.put("accessToken", loginResponse.getAccessToken());
        values.put("login_time", Utils.dateTimeToStringWithTimeZone(now));
        values.put("logout_time", Utils.dateTimeToStringWithTimeZone(Utils.endOfDay(now)));
        try {
            values.put("last_login_credential", InputValidator.encrypt(gson.toJson(signInObject), "ENCRYPTION_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    public void completeSignIn(Context context, MerchantUser merchantUser, ProgressDialog progressDialog) {
        new MerchantDataLoader(context, new AuthHandler(), merchantUser, progressDialog).execute();
    }

    /**
     * Opens the home screen after sign-in, with the notification check running.
     */
    public static void openHome(Context context) {
        context.startService(new Intent(context, CheckBackgroundNotificationService.class));
        HashMap<String, String> extras = new HashMap<>();
        extras.put("previous_activity", "sign_in");
        Utils.navigateToAnotherActivityWithExtrasWithoutHistory(context, HomeActivity.class, extras);
    }

    /**
     * "TEST" at the start of a merchant id or NIC selects the test server.
     */
    public static String buildServerUrl(Context context, String text) {
        return getServerUrl(context, text.startsWith("TEST") ? "test" : "live");
    }

    public static String getServerUrl(Context context, String serverType) {
        return context.getString("test".equals(serverType) ? R.string.test_server_url : R.string.server_url);
    }

    /**
     * Result of the merchant data load. An error is shown on the main thread, and its button
     * closes the app.
     */
    public class AuthHandler implements DataCallback {
        public final LoginActivity loginActivity = LoginActivity.this;

        @Override
        public void onFinished(String result) {
            openHome(loginActivity.getActivity());
        }

        @Override
        public void showError(String message) {
            new Handler(Looper.getMainLooper()).post(new DialogHandler(message));
        }

        public class DialogHandler implements Runnable {
            public final AuthHandler authHandler = AuthHandler.this;
            public final String message;

            public DialogHandler(String message) {
                this.message = message;
            }

            @Override
            public void run() {
                Utils.showAlertWithoutTitleDialog(loginActivity.getActivity(), message, "fail", new ConfirmFinishClickListener(this));
            }
        }
    }
}
