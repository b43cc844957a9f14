/*
 * Drives the sign-up and forgotten-password flows from the login screen through real Robolectric
 * activities against the stub server, which is reset before every test. Each test fills the app's
 * own fields, taps its buttons and takes the screen that the tap started from Host. It then checks
 * that screen, a field error or the text of the alert; the alert helpers come from SignInJobsTest.
 * The three reset tests share requestReset, whose returned screen depends on how many users the
 * entered NIC matches.
 */
package ixnozo.smartpay.jobs;

import static ixnozo.smartpay.jobs.SignInJobsTest.alertText;
import static ixnozo.smartpay.jobs.SignInJobsTest.row;
import static ixnozo.smartpay.jobs.SignInJobsTest.tapAlertButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Activities.UserManagment.MerchantSearchActivity;
import ixnozo.smartpay.Activities.UserManagment.MerchantSearchStatusActivity;
import ixnozo.smartpay.Activities.UserManagment.ResetPasswordActivity;
import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;
import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.R;
import stubhost.Host;

/** Sign-up and forgotten-password jobs, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void freshServer() {
        // Clears server records between tests; otherwise, for example, the account created by the
        // sign-up test would still exist in the tests that follow.
        Host.server().reset();
    }

    @Test
    public void signUpCreatesAnAccountAwaitingActivation() {
        BaseActivity base = Host.launch();
        base.findViewById(R.id.tvSignUp).performClick();
        MerchantSearchActivity search = Host.openNext(1000);
        search.merchantIdEditText.setText("MTR000000100003");
        search.buttonLayout.performClick();
        // The merchant lookup goes to the server, so it gets a longer wait than the local screen
        // changes around it.
        MerchantSearchStatusActivity merchant = Host.openNext(10000);
        assertTrue(Host.screenText(merchant).contains("Matara Mart"));
        merchant.buttonLayout.performClick();
        SignUpConfirmActivity form = Host.openNext(1000);
        form.firstNameEdit.setText("Saman");
        form.lastNameEdit.setText("Kumara");
        form.nicEdit.setText("199512345678");
        form.contactNumberEdit.setText("0771234567");
        form.passwordEdit.setText("Saman@123");
        form.confirmPasswordEdit.setText("Saman@123");
        form.buttonLayout.performClick();
        SignUpStatusActivity done = Host.openNext(10000);
        assertTrue(Host.screenText(done).contains("Sign Up complete"));
        done.buttonLayout.performClick();
        // The finished screen does not go back; it starts BaseActivity with user_logout set to
        // true, and the test restarts BaseActivity from that same intent.
        Intent start = Host.nextStarted(1000);
        assertEquals(BaseActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("user_logout", false));
        // The server now knows the account, still inactive.
        BaseActivity again = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        // Credentials can only be entered once the login fragment is attached under the tag
        // "LoginActivity".
        Host.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null, 5000);
        Host.enterSignIn(again, "199512345678", "Saman@123");
        // This message, rather than the "Invalid NIC or password" seen in
        // forgottenPasswordIsReset, shows that the server stored the new account but left it
        // inactive.
        assertEquals("Your account is not active. Please contact your Merchant account Administrator.", alertText(10000));
    }

    @Test
    public void malformedMerchantIdIsMarkedWithoutSearching() {
        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class).setup().get();
        // A four-character ID fails the local format check, so the field shows an error and no
        // request is made.
        search.merchantIdEditText.setText("1000");
        search.buttonLayout.performClick();
        assertEquals(search.getString(R.string.incorrect_merchantid), search.merchantIdLayout.getError());
        assertTrue(search.buttonLayout.isEnabled());
        // No activity starts within 300 ms, which confirms that the search stopped on the screen.
        assertNull(Host.nextStarted(300));
    }

    @Test
    public void unknownMerchantEndsInServerMessage() {
        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class).setup().get();
        // The ID is well-formed, so it passes the local check and the server's refusal comes back
        // as an alert.
        search.merchantIdEditText.setText("MTR000000999999");
        search.buttonLayout.performClick();
        assertEquals("Merchant not found", alertText(10000));
        tapAlertButton();
        // Once the alert is dismissed the button is enabled again, so the user can search again.
        assertTrue(search.buttonLayout.isEnabled());
    }

    @Test
    public void signUpFormMarksEveryBadField() {
        Intent intent = new Intent().putExtra("object_string", "MTR000000100003");
        SignUpConfirmActivity form = Robolectric.buildActivity(SignUpConfirmActivity.class, intent).setup().get();
        // The NIC is too short and both name fields are left empty. The contact number is valid,
        // and the confirm password differs from the password by its last character.
        form.nicEdit.setText("12345");
        form.contactNumberEdit.setText("0771234567");
        form.passwordEdit.setText("Saman@123");
        form.confirmPasswordEdit.setText("Saman@124");
        form.buttonLayout.performClick();
        assertEquals(form.getString(R.string.empty_field), form.firstNameLayout.getError());
        assertEquals(form.getString(R.string.incorrect_nic), form.nicLayout.getError());
        // The valid field stays free of errors, so errors are set field by field rather than all
        // at once.
        assertNull(form.contactNumberLayout.getError());
        assertEquals(form.getString(R.string.incorrect_consfirm_password), form.confirmPasswordLayout.getError());
        assertNull(Host.nextStarted(300));
    }

    @Test
    public void signUpOfKnownNicEndsInServerMessage() {
        // The merchant ID arrives as an intent extra, because the form is built directly without
        // the search screens.
        Intent intent = new Intent().putExtra("object_string", "100001");
        SignUpConfirmActivity form = Robolectric.buildActivity(SignUpConfirmActivity.class, intent).setup().get();
        // Points the app's server_url preference at the URL from the app's resources before
        // submitting.
        Host.setPreference("server_url", form.getString(R.string.server_url));
        form.firstNameEdit.setText("Nimal");
        form.lastNameEdit.setText("Perera");
        form.nicEdit.setText("199034567890");
        form.contactNumberEdit.setText("0712345002");
        form.passwordEdit.setText("User@1234");
        form.confirmPasswordEdit.setText("User@1234");
        form.buttonLayout.performClick();
        assertEquals("A merchant user with NIC 199034567890 already exists for this merchant", alertText(10000));
    }

    @Test
    public void forgottenPasswordIsReset() {
        ResetPasswordVerificationCode verify = requestReset("199034567890");
        // The NIC belongs to a single user, so the reset goes straight to verification and carries
        // that user's ID.
        assertEquals("100001-002", verify.getIntent().getStringExtra("merchant_user_id"));
        // Enters the code that the stub server issued for this user.
        verify.codeEditText.setText(Host.server().resetCode("100001-002"));
        verify.buttonLayout.performClick();
        ChangePasswordActivity change = Host.openNext(10000);
        // The current-password field is hidden, because the user is setting a new password without
        // the old one.
        assertEquals(View.GONE, change.findViewById(R.id.currentPasswordLayout).getVisibility());
        change.newPasswordField.setText("Nimal@2024");
        change.confirmPasswordField.setText("Nimal@2024");
        change.buttonContainer.performClick();
        SignUpStatusActivity done = Host.openNext(10000);
        assertEquals(done.getString(R.string.passwordresetcompleted), done.headerView.getText().toString());
        done.buttonLayout.performClick();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, Host.nextStarted(1000)).setup().get();
        Host.waitFor(() -> base.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null, 5000);
        Host.enterSignIn(base, "199034567890", "User@123");
        // Signing in with a password other than the newly set one is refused.
        assertEquals("Invalid NIC or password", alertText(10000));
    }

    @Test
    public void resetOfSharedNicAsksForTheUser() {
        // This NIC is shared by more than one user, so requestReset returns the user list instead
        // of the verification screen.
        AdminUserListActivity list = requestReset("197811223344");
        // Index 1 is the second row; picking it leads to verification for user 100002-001.
        row(list, 1).findViewById(R.id.mainLayout).performClick();
        ResetPasswordVerificationCode verify = Host.openNext(10000);
        assertEquals("100002-001", verify.getIntent().getStringExtra("merchant_user_id"));
        assertNotNull(Host.server().resetCode("100002-001"));
    }

    @Test
    public void wrongVerificationCodeReturnsToStart() {
        ResetPasswordVerificationCode verify = requestReset("199034567890");
        // Chooses a code that differs from the issued one: if the issued code is 123456 it enters
        // 654321, otherwise 123456.
        verify.codeEditText.setText(Host.server().resetCode("100001-002").equals("123456") ? "654321" : "123456");
        verify.buttonLayout.performClick();
        // A wrong code sends the user back to the start screen with user_logout set, as the
        // finished sign-up does.
        Intent start = Host.nextStarted(10000);
        assertEquals(BaseActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("user_logout", false));
    }

    /** From the login screen: Forgot password, the NIC, confirm; opens the screen that follows. */
    private static <T extends android.app.Activity> T requestReset(String nic) {
        Host.launch().findViewById(R.id.tvForgotPassword).performClick();
        ResetPasswordActivity reset = Host.openNext(1000);
        reset.nicEdit.setText(nic);
        reset.buttonLayout.performClick();
        // After the NIC is submitted an alert appears, and the next screen opens only after its
        // button is tapped.
        tapAlertButton();
        // The caller's variable type fixes T; if the screen that opens is a different class, the
        // test fails with a cast error at the call.
        return Host.openNext(10000);
    }
}
