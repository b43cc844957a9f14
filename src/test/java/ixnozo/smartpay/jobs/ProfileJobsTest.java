/*
 * Drives the profile, user management, subscription, support and about screens under Robolectric,
 * signing in through Host and checking both what each screen shows and what the server behind
 * Host.server() records afterwards. Each test starts from a freshly reset server, so changes a
 * test makes, such as deactivating a user or moving an expiry date, do not carry into the next.
 * Screen navigation, alerts and preference reads come from static helpers in SettingsJobsTest. The
 * subscription tests share payWithMCash and confirm, which chain the payment path: subscription
 * screen, wallet list, payment options, confirmation screen, response screen.
 */
package ixnozo.smartpay.jobs;

import static ixnozo.smartpay.jobs.SettingsJobsTest.alert;
import static ixnozo.smartpay.jobs.SettingsJobsTest.drawer;
import static ixnozo.smartpay.jobs.SettingsJobsTest.ok;
import static ixnozo.smartpay.jobs.SettingsJobsTest.open;
import static ixnozo.smartpay.jobs.SettingsJobsTest.pref;
import static ixnozo.smartpay.jobs.SettingsJobsTest.row;
import static ixnozo.smartpay.jobs.SettingsJobsTest.settle;
import static ixnozo.smartpay.jobs.SettingsJobsTest.tap;
import static ixnozo.smartpay.jobs.SettingsJobsTest.tapRow;
import static ixnozo.smartpay.jobs.SettingsJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionConfirmActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.R;
import stubhost.Host;

/** Profile, user management, subscription, support and about jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileJobsTest {

    /**
     * Resets the server before every test so user statuses and expiry dates changed by an earlier
     * test are not seen.
     */
    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void profileTabsShowUserMerchantTerminalAndAccounts() {
        // Host.signIn returns the screen that follows sign-in; for this account it is
        // HomeActivity.
        HomeActivity home = Host.signIn("199034567890", "User@123", "5678");
        // For this account, tapping the user name opens its own profile; for the admin in the next
        // test the same tap opens the user list instead.
        home.findViewById(R.id.tvUserName).performClick();
        ProfileActivity profile = Host.openNext(5000);
        assertEquals("Perera", profile.lastNameValue.getText().toString());
        assertEquals("Standard", profile.typeValue.getText().toString());
        // The tabs reuse the same value views: typeValue shows the user type on the default tab
        // and the merchant name on MERCHANT, and nicValue shows the terminal id on TERMINAL, where
        // the last-name row is hidden.
        tap(profile, "MERCHANT");
        assertEquals("Galle Road Stores", profile.typeValue.getText().toString());
        tap(profile, "TERMINAL");
        assertEquals("T1002", profile.nicValue.getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.lastNameLayout).getVisibility());
        tap(profile, "ACCOUNT");
        // The account tab is compared as one newline-joined block, so the order of the fields
        // within each account card matters.
        assertTrue(Host.screenText(profile).contains("0711000002\nMerchant Wallet\nActive\nmCash Account\n1001000001\n"));
    }

    @Test
    public void adminDeactivatesAUserOnTheServer() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        home.findViewById(R.id.tvUserName).performClick();
        UserListActivity users = Host.openNext(5000);
        settle();
        assertEquals("199034567890", ((TextView) row(users.userList, "100001-002").findViewById(R.id.tvNIC)).getText().toString());
        assertEquals("Nimal Perera", ((TextView) row(users.userList, "100001-002").findViewById(R.id.tvName)).getText().toString());
        // The signed-in admin's own row has its active switch hidden.
        assertEquals(View.INVISIBLE, row(users.userList, "100001-001").findViewById(R.id.activeSwitch).getVisibility());
        // Toggling another user's switch sends the change and raises an alert; the test waits up
        // to 5000 for it before reading its text.
        row(users.userList, "100001-002").findViewById(R.id.activeSwitch).performClick();
        until(() -> alert() != null, 5000);
        assertEquals("User deactivated.", alert());
        ok();
        // The server's own record is checked, not only what the screen shows.
        assertEquals("Inactive", Host.server().merchantUser("100001-002").get("status").getAsString());
        // In the cached user list every id except 100001-002 and 100001-003 must not be Inactive,
        // and those two must be; 100001-003 is already inactive in the default data, as its
        // profile shows below. The id is the failure message, so a mismatch names the row.
        for (JsonElement user : JsonParser.parseString(pref("merchant_users_string")).getAsJsonArray()) {
            String id = user.getAsJsonObject().get("merchantUserId").getAsString();
            assertEquals(id, id.equals("100001-002") || id.equals("100001-003"), user.getAsJsonObject().get("status").getAsString().equals("Inactive"));
        }

        // Tapping the row body rather than the switch opens that user's profile.
        row(users.userList, "100001-003").findViewById(R.id.mainLayout).performClick();
        ProfileActivity profile = Host.openNext(5000);
        assertEquals("Sunil", profile.firstNameValue.getText().toString());
        assertEquals("Inactive", profile.statusValue.getText().toString());
    }

    @Test
    public void subscriptionPaymentRenewsTheApp() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // The expiry is read before paying; date() keeps only the yyyy-MM-dd prefix, so the time
        // part does not affect the comparison.
        LocalDate till = date(Host.server().merchantUser("100001-001").get("appExpiryDate").getAsString());
        SubscriptionActivity subscription = drawer(home, R.id.nav_subscription);
        assertEquals("300 DAYS", subscription.tvCurrentReleasedDate.getText().toString());
        ExtendSubscriptionActivity options = payWithMCash(subscription);
        // Selects the six-month option by its row label.
        row(options.recyclerView, "6 Months").findViewById(R.id.selectBox).performClick();
        ResponseActivity response = confirm(options);
        assertEquals(View.VISIBLE, response.homeButton.getVisibility());
        // The new expiry must be exactly six calendar months after the old one, using
        // LocalDate.plusMonths, which clamps to the month's last day, e.g. day 31 plus six months
        // landing in a 30-day month gives day 30.
        assertEquals(till.plusMonths(6), date(Host.server().merchantUser("100001-001").get("appExpiryDate").getAsString()));
    }

    @Test
    public void paymentThatSignInForcedEndsInSignOut() {
        // This account has several merchants, so sign-in returns the merchant list; picking one
        // with an expired app subscription opens its subscription screen, allowed up to 10000.
        AdminUserListActivity list = Host.signIn("197811223344", "Multi@123", "1111");
        tap(list, "Kandy Traders");
        SubscriptionActivity subscription = Host.openNext(10000);
        settle();
        assertEquals("Expired", subscription.tvStatus.getText().toString());
        // The TERMINAL tab shows the terminal's day count; switching back to APP before paying
        // makes the payment renew the app subscription.
        tap(subscription, "TERMINAL");
        assertEquals("10 DAYS", subscription.tvCurrentReleasedDate.getText().toString());
        tap(subscription, "APP");
        ResponseActivity response = confirm(payWithMCash(subscription));
        // When sign-in was forced onto the subscription screen, the response offers sign-in
        // instead of home as its return action.
        assertEquals(response.getString(R.string.signin), response.returnLabel.getText().toString());
        assertEquals("Active", Host.server().merchantUser("100002-001").get("appExpiryStatus").getAsString());
        // Returning starts BaseActivity with user_logout set and clears logged_in_user at once,
        // while accessToken is gone only after the started services have run.
        response.returnLayout.performClick();
        Intent start = Host.nextStarted(5000);
        assertEquals(BaseActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("user_logout", false));
        assertNull(pref("logged_in_user"));
        Host.runStartedServices(5000);
        assertNull(pref("accessToken"));
    }

    @Test
    public void supportCallsAndMails() {
        SupportActivity support = drawer(Host.launch(), R.id.nav_support);
        assertEquals(View.GONE, support.btnHome.getVisibility());
        support.callLayout.performClick();
        // A denied CALL_PHONE result is fed to the screen with request code 1, as if the user
        // refused the system prompt; the screen answers with an alert.
        support.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Until you grant the permission, we cannot proceed further", alert());
        ok();
        // Once the permission is granted, the same tap starts an ACTION_CALL intent with the
        // support number straight away.
        Shadows.shadowOf(support.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.callLayout.performClick();
        Intent call = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0700000000", call.getDataString());
        // Email needs no permission and starts an ACTION_SENDTO intent with a mailto address.
        support.emailLayout.performClick();
        Intent mail = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndTheDeviceId() {
        AboutActivity about = drawer(Host.launch(), R.id.nav_about);
        // The version label keeps a trailing space.
        assertEquals("VERSION 1.2.39 ", about.versionView.getText().toString());
        // The logo reacts only on the fifth tap: four taps start nothing within the 100 wait, and
        // the fifth opens QRActivity marked as showing the device id.
        for (int tap = 1; tap <= 4; tap++) {
            about.logoImage.performClick();
        }
        assertNull(Host.nextStarted(100));
        about.logoImage.performClick();
        Intent qr = Host.nextStarted(1000);
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("Device Id", qr.getStringExtra("current_activity"));
    }

    /** Make Payment on the subscription screen, paid with mCash: the payment options the server offers. */
    static ExtendSubscriptionActivity payWithMCash(SubscriptionActivity subscription) {
        BillerFirstActivity wallets = open(subscription, "Make Payment");
        // Row 0 of the wallet list is the payment method used; settle then waits before the
        // options are read.
        tapRow(wallets.recyclerView, 0);
        ExtendSubscriptionActivity options = Host.openNext(5000);
        settle();
        return options;
    }

    /** Pays the chosen option and confirms it: the response screen. */
    static ResponseActivity confirm(ExtendSubscriptionActivity options) {
        // The options screen's pay button leads to a confirmation screen, whose own pay button
        // sends the payment; the response screen is allowed up to 15000 to open.
        options.payButtonLayout.performClick();
        ExtendSubscriptionConfirmActivity confirm = Host.openNext(5000);
        confirm.payButtonLayout.performClick();
        ResponseActivity response = Host.openNext(15000);
        assertEquals("Payment Successful", response.headerText.getText().toString());
        return response;
    }

    /**
     * Keeps the first ten characters, the yyyy-MM-dd date, and parses them; a string shorter than
     * ten characters throws.
     */
    static LocalDate date(String serverTime) {
        return LocalDate.parse(serverTime.substring(0, 10));
    }
}
