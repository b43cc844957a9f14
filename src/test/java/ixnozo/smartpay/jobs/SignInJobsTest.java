/*
 * Robolectric tests drive the app's sign-in flows end to end against the stub server reached
 * through Host, checking which screen opens, which alert text shows and what ends up in shared
 * preferences. Each test starts by resetting the server. A test that needs different server data
 * calls serveWith, which writes an edited copy of the seed file and points the stub.data system
 * property at it. The @After method clears that property and resets the server again, so later
 * tests get the seed data back. The static helpers read preferences, find the app's showing alert
 * by its message view, tap its OK button, lay out list rows and log out through the drawer.
 */
package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.database.SmartPayDatabase;
import app.ui.handlers.LoginActivity;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.BackgrountServices.CheckBackgroundNotificationService;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Resets the stub server before every test, so no test depends on server state left by an
     * earlier one.
     */
    @Before
    public void freshServer() {
        Host.server().reset();
    }

    /**
     * Undoes serveWith: only when a test set stub.data does it clear the property and reset the
     * server, so that the following tests are served the seed file.
     */
    @After
    public void seedData() {
        if (System.getProperty("stub.data") != null) {
            System.clearProperty("stub.data");
            Host.server().reset();
        }
    }

    @Test
    public void signInReachesHome() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // Compares exact classes, so a subclass of HomeActivity would fail here.
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Admin", pref("logged_in_user_type"));
        assertTrue(pref("merchant_string").contains("Galle Road Stores"));
        // What the data load's ten requests keep.
        for (String key : new String[]{"all_categories", "admin_user_string", "mobile_numbers_validations_string",
                "notifications_count", "merchant_users_string", "eVoucher Values", "secure_key", "mcash_balance_object",
                "custom_settings", "accessToken", "last_login_credential"}) {
            // The key is passed as the assertion message, so a failure names the missing
            // preference.
            assertNotNull(key, pref(key));
        }
        // Started again with the session stored, the app goes home with the notification check running.
        shadowApp().clearStartedServices();
        Host.launch();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        assertEquals(CheckBackgroundNotificationService.class.getName(),
                shadowApp().getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusedDeviceModelGetsNoLoginScreen() {
        // Build.MODEL reports this model for the rest of the test; BaseActivity then shows the
        // refusal alert and adds no login fragment.
        ShadowBuild.setModel("A910");
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("Device not support. Please use the correct build", alertText(1000));
        assertNull(base.getSupportFragmentManager().findFragmentByTag("LoginActivity"));
    }

    @Test
    public void otherStoredVersionWipesTheSessionButKeepsThePin() {
        for (String key : new String[]{"logged_in_user", "merchant_string", "accessToken"}) {
            // The stored values only need to be present to make a session to wipe.
            Host.setPreference(key, "{}");
        }
        // With a stored version other than the app's own, launching clears the session keys but
        // leaves the mCash PIN, and starts no other screen.
        Host.setPreference("app_version", "1.2.38");
        Host.setPreference("mCash PIN", "1234");
        Host.launch();
        assertNull(pref("accessToken"));
        assertEquals("1234", pref("mCash PIN"));
        assertNull(shadowApp().getNextStartedActivity());
    }

    @Test
    public void emptyNicIsMarkedWithoutSigningIn() {
        // An empty NIC is caught before any request: the field shows an error, the button stays
        // usable and server_url is never written.
        LoginActivity login = Host.enterSignIn(Host.launch(), "", "Admin@123");
        assertNotNull(login.userNameLayout.getError());
        assertTrue(login.loginButton.isEnabled());
        assertNull(pref("server_url"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = Host.enterSignIn(Host.launch(), "198512345678", "Wrong@123");
        // The long wait is for the server's answer, whose message the alert shows unchanged.
        assertEquals("Invalid NIC or password", alertText(10000));
        assertTrue(login.loginButton.isEnabled());
        assertNull(pref("accessToken"));
    }

    @Test
    public void otherServerVersionStopsSignInWithUpdatePrompt() throws Exception {
        // The server now reports a different app version, so sign-in stops at the update prompt
        // before any access token is stored.
        serveWith("\"appVersion\": \"1.2.39\"", "\"appVersion\": \"1.3.0\"");
        Host.enterSignIn(Host.launch(), "198512345678", "Admin@123");
        assertEquals("Version 1.3.0 of Smart Pay is available. Please update to continue.", alertText(10000));
        assertNull(pref("accessToken"));
        // OK on the prompt starts an ACTION_VIEW intent for the store page.
        tapAlertButton();
        Intent store = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", store.getDataString());
    }

    @Test
    public void userOfSeveralMerchantsChoosesOneAndReachesHome() {
        // This NIC belongs to users of two merchants, so sign-in ends in the merchant user list
        // instead of Home.
        AdminUserListActivity list = Host.signIn("197811223344", "Multi@123", null);
        // row lays the list out first, because a RecyclerView binds no rows until it has been
        // measured and laid out.
        View first = row(list, 0);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("100001-004", ((TextView) first.findViewById(R.id.text_dummy_hint)).getText().toString());
        // Choosing the row stores that merchant user as logged_in_user before Home opens.
        first.findViewById(R.id.mainLayout).performClick();
        HomeActivity home = Host.openNext(30000);
        assertTrue(pref("logged_in_user").contains("100001-004"));
        assertEquals(HomeActivity.class, home.getClass());
    }

    @Test
    public void chosenMerchantUserWithExpiredAppGetsSubscription() {
        AdminUserListActivity list = Host.signIn("197811223344", "Multi@123", "1111");
        // The second row leads to SubscriptionActivity, and merchant_string stays unset.
        row(list, 1).findViewById(R.id.mainLayout).performClick();
        assertEquals(SubscriptionActivity.class, Host.openNext(10000).getClass());
        assertTrue(pref("logged_in_user").contains("100002-001"));
        assertNull(pref("merchant_string"));
    }

    @Test
    public void userWithoutStoredPinSetsItFirst() {
        // With no stored PIN the user is sent to the PIN form first, titled "mCash PIN".
        ChangePasswordActivity pin = Host.signIn("199034567890", "User@123", null);
        assertEquals("mCash PIN", pin.titleView.getText().toString());
        pin.newPasswordField.setText("5678");
        pin.confirmPasswordField.setText("5678");
        // Saving a matching PIN stores it, finishes the form and opens ActivityResponse.
        pin.buttonContainer.performClick();
        ActivityResponse saved = Host.openNext(2000);
        assertEquals("5678", pref("mCash PIN"));
        assertTrue(pin.isFinishing());
        // Its button leads back to the login screen beneath.
        assertTrue(Host.screenText(saved).contains(saved.getString(R.string.signin)));
    }

    @Test
    public void expiredAppSubscriptionOpensSubscription() throws Exception {
        // With the served appExpiryDate text swapped, the same user ends in SubscriptionActivity
        // with no merchant data stored.
        serveWith("\"appExpiryDate\": \"+120d\"", "\"appExpiryDate\": \"-1d\"");
        SubscriptionActivity subscription = Host.signIn("199034567890", "User@123", "5678");
        assertEquals(SubscriptionActivity.class, subscription.getClass());
        assertNull(pref("merchant_string"));
    }

    @Test
    public void inactiveMerchantEndsInItsMessage() throws Exception {
        // The match includes the merchant name so that only this merchant's status text is
        // replaced.
        serveWith("\"Galle Road Stores\", \"status\": \"Active\"", "\"Galle Road Stores\", \"status\": \"Inactive\"");
        BaseActivity base = Host.launch();
        // Storing the PIN before signing in keeps the PIN form from coming first.
        Host.setPreference("mCash PIN", "5678");
        Host.enterSignIn(base, "199034567890", "User@123");
        assertEquals(base.getString(R.string.inactivemerchant), alertText(30000));
        tapAlertButton();
        // OK on the inactive-merchant alert finishes the launcher.
        assertTrue(base.isFinishing());
    }

    @Test
    public void biometricButtonsFollowSettings() {
        Host.setPreference("fingerprint_status", "enabled");
        Host.setPreference("face_id_status", "disabled");
        // A stored credential is needed as well as the status flags for the biometric buttons to
        // show.
        Host.setPreference("last_login_credential", "stored");
        BaseActivity base = Host.launch();
        assertEquals(View.VISIBLE, base.findViewById(R.id.btnFingerPrint).getVisibility());
        assertEquals(View.GONE, base.findViewById(R.id.btnFaceId).getVisibility());
        // performClick fires the listener even though the button is GONE, and that listener
        // answers with the alert asking to enable fingerprint.
        base.findViewById(R.id.btnFaceId).performClick();
        assertEquals(base.getString(R.string.enable_finger_print), alertText(1000));
    }

    @Test
    public void logoutFromDrawerThenFingerprintSignIn() {
        // Logging out clears the session and merchant data but keeps the PIN, so the fingerprint
        // button is offered again.
        BaseActivity base = logOut(Host.signIn("198512345678", "Admin@123", "1234"));
        assertNull(pref("accessToken"));
        assertNull(pref("merchant_string"));
        assertEquals("1234", pref("mCash PIN"));
        assertEquals(View.VISIBLE, base.findViewById(R.id.btnFingerPrint).getVisibility());
        base.findViewById(R.id.btnFingerPrint).performClick();
        // Completing the biometric prompt signs in again from last_login_credential and stores a
        // new access token.
        Host.authenticateBiometric(base);
        assertEquals(HomeActivity.class, Host.openNext(30000).getClass());
        assertNotNull(pref("accessToken"));
    }

    @Test
    public void newerCategoryPrintLogoIsFetchedAtTheNextSignIn() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // Takes the stored file of the telco print logo and dates it back to 0, so any rewrite at
        // the next sign-in shows in lastModified.
        File logo = new File(new SmartPayDatabase(home).getLocalPathByUniqueId("print_telco"));
        assertTrue(logo.setLastModified(0));
        BaseActivity base = logOut(home);
        Host.server().newPrintLogo("Telco");
        Host.enterSignIn(base, "198512345678", "Admin@123");
        assertEquals(HomeActivity.class, Host.openNext(30000).getClass());
        assertTrue(logo.lastModified() > 0);
    }

    @Test
    public void expiredSessionSignsOut() {
        Host.signIn("198512345678", "Admin@123", "1234");
        // A logout_time already past makes the relaunch go Home and then show the expired-session
        // alert; OK returns to BaseActivity with the merchant data cleared.
        Host.setPreference("logout_time", "2021-03-28T17:15:02.000+0530");
        Host.launch();
        HomeActivity home = Host.openNext(2000);
        assertEquals(home.getString(R.string.access_token_expired_message), alertText(1000));
        tapAlertButton();
        assertEquals(BaseActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertNull(pref("merchant_string"));
    }

    @Test
    public void unauthorizedAnswerSignsOut() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // Resetting the server after sign-in means the request from the notification list gets the
        // invalid-access-token answer instead of its data.
        Host.server().reset();
        home.findViewById(R.id.btnHome).performClick();
        assertEquals(NotificationListActivity.class, Host.openNext(2000).getClass());
        assertEquals("Invalid access token. Please sign in again.", alertText(10000));
        tapAlertButton();
        assertEquals(BaseActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertNull(pref("merchant_string"));
    }

    /** Logs out from Home's drawer and returns the launcher once its login screen shows. */
    static BaseActivity logOut(HomeActivity home) {
        // Needs Home's drawer view nav_logout; the confirming alert's OK starts BaseActivity.
        home.findViewById(R.id.nav_logout).performClick();
        tapAlertButton();
        BaseActivity base = Host.openNext(5000);
        // Runs the services logout started before waiting up to 5 s for the login fragment, found
        // by its tag.
        Host.runStartedServices(5000);
        Host.waitFor(() -> base.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null, 5000);
        return base;
    }

    static String pref(String key) {
        // Reads the app's shared preference through Utils; tests treat null as unset.
        return Utils.getObjectFromSharedPref(RuntimeEnvironment.getApplication(), key);
    }

    static org.robolectric.shadows.ShadowApplication shadowApp() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The row at this position of the merchant user list, laid out. */
    static View row(AdminUserListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // Measures with spec 0 (UNSPECIFIED) and lays out 1000 by 1000 px so rows get view
        // holders; a position outside that area has none, and itemView then throws.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Serves the seed data with one text changed, until the test ends. */
    static void serveWith(String from, String to) throws Exception {
        Path copy = Files.createTempFile("data", ".json");
        String seed = Files.readString(Paths.get("stubs/server/data.json"));
        // Fails at once when the seed no longer holds the text, instead of serving unchanged data;
        // replace changes every occurrence.
        assertTrue(seed.contains(from));
        Files.writeString(copy, seed.replace(from, to));
        // The copy's path goes in stub.data and the reset makes the server load it; the @After
        // method clears it again.
        System.setProperty("stub.data", copy.toString());
        Host.server().reset();
    }

    /** The app's alert last shown and still showing, or null. */
    static Dialog alert() {
        Dialog shown = null;
        // Goes through every dialog shown so far and keeps the last one still showing that has
        // tvMessage, so showing dialogs without a tvMessage view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvMessage) != null) {
                shown = dialog;
            }
        }
        return shown;
    }

    /** The message of the app's alert once one is shown, or null. */
    static String alertText(long timeoutMillis) {
        // Waits up to the timeout; if no alert has shown by then the result is null instead of a
        // failure.
        Host.waitFor(() -> alert() != null, timeoutMillis);
        return alert() == null ? null : ((TextView) alert().findViewById(R.id.tvMessage)).getText().toString();
    }

    static void tapAlertButton() {
        alert().findViewById(R.id.btnOK).performClick();
        // The condition is never true, so this always spends the whole 300 ms, giving the work the
        // tap started time to run.
        Host.waitFor(() -> false, 300);
    }
}
