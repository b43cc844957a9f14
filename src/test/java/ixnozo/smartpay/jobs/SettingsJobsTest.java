/*
 * Robolectric tests that sign in through the stub host and open the General and Settings screens
 * of the side drawer. They drive each screen by its visible text and check what it shows, what it
 * stores in the app's shared preferences, what the stub server records and which intents it
 * starts. Every navigation step (drawer, open, tap) waits for its target and then idles the main
 * looper, so background requests and delayed UI work finish before the assertions. alert() and
 * ok() act on the most recent dialog, so they assume that dialog is the one under test.
 */
package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.BluetoothState;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.DownloadsActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.PaymentMethodsActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserInterfaceActivity;
import ixnozo.smartpay.R;
import stubhost.Host;

/** General and Settings jobs of the side drawer; the helpers below serve ProfileJobsTest too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsJobsTest {

    @Before
    public void freshServer() {
        // Tests change server data, such as a user's password or the published build, so each test
        // starts from the server's initial state.
        Host.server().reset();
    }

    @Test
    public void generalShowsEachWalletsCommissionsChargesAndLimits() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        Activity general = drawer(home, R.id.nav_general);
        Activity commissions = open(general, "Commissions");
        // Each expected string joins a row's label and its values with newlines, so a value is
        // checked against its own row and not just found somewhere on screen.
        assertTrue(Host.screenText(commissions).contains("Mobitel Top Up\n3%\n"));
        // Tapping the wallet's name switches wallets inside the same screen, so the same activity
        // is read again rather than reopened.
        tap(commissions, "Smart Cash");
        assertTrue(Host.screenText(commissions).contains("Ceylon Electricity Board\n15.00\n"));
        Activity charges = open(general, "Charges");
        tap(charges, "Smart Cash");
        assertTrue(Host.screenText(charges).contains("Ceylon Electricity Board\n25.00\n"));
        Activity limits = open(general, "Transaction Limits");
        assertTrue(Host.screenText(limits).contains("Hutch Top Up\n10.00\n5,000.00\n"));
    }

    @Test
    public void generalShowsTheServersEVoucherValues() {
        Activity values = open(drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_general), "eVoucher Values");
        assertTrue(Host.screenText(values).contains("IDD\n500.00"));
        // The fetched values are also cached in preferences as JSON, under the entry's title as
        // the key.
        assertTrue(pref("eVoucher Values").contains("\"voice\":[\"50\",\"100\",\"200\"]"));
    }

    @Test
    public void softwareUpdatesComparesTheBuildWithTheServers() {
        Activity general = drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_general);
        SoftwareUpdatesActivity current = open(general, "Software Updates");
        // With no newer release on the server, the build counts as current and the update button
        // stays hidden.
        assertEquals("UP TO DATE", current.currentStatusView.getText().toString());
        assertEquals(View.GONE, current.buttonLayout.getVisibility());

        // The comparison happens when the screen opens, so after publishing a newer build the
        // screen is opened again.
        Host.server().release("1.2.40", "2021-05-02T10:00:00+0530");
        SoftwareUpdatesActivity outdated = open(general, "Software Updates");
        assertEquals("1.2.40", outdated.newBuildView.getText().toString());
        assertEquals("OUT OF DATE", outdated.currentStatusView.getText().toString());
        outdated.buttonLayout.performClick();
        // The button starts a view intent whose data is the store link; nextStarted waits up to
        // 1000 ms for it.
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", Host.nextStarted(1000).getDataString());
    }

    @Test
    public void downloadsOpenOnlyPlayStoreLinks() {
        DownloadsActivity downloads = open(drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_general), "Downloads");
        tap(downloads, "Printer Driver");
        // A null result within 100 ms shows that an entry without a store link starts nothing.
        assertNull(Host.nextStarted(100));
        tap(downloads, "Smart Life");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.smartlife", Host.nextStarted(1000).getDataString());
    }

    @Test
    public void changePasswordOnTheServer() {
        ChangePasswordActivity change = open(drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_settings), "Change Password");
        change.currentPasswordField.setText("User@123");
        change.newPasswordField.setText("Nimal@2024");
        // The confirmation differs from the new password by one character, which must surface as
        // an error on the confirm field's layout.
        change.confirmPasswordField.setText("Nimal@2025");
        change.buttonContainer.performClick();
        assertEquals("Passwords do not match", change.confirmPasswordLayout.getError().toString());

        // A matching pair with the wrong current password reaches the server, whose refusal
        // arrives as an alert, hence the wait of up to 5 s.
        change.currentPasswordField.setText("Wrong@123");
        change.confirmPasswordField.setText("Nimal@2024");
        change.buttonContainer.performClick();
        until(() -> alert() != null, 5000);
        assertEquals("Old password is incorrect", alert());
        ok();

        change.currentPasswordField.setText("User@123");
        change.buttonContainer.performClick();
        ActivityResponse response = Host.openNext(5000);
        assertEquals("Password Changed\nSuccessfully", response.headerView.getText().toString());
        // The stub server's stored record for this merchant user proves the new password was saved
        // remotely.
        assertEquals("Nimal@2024", Host.server().merchantUser("100001-002").get("password").getAsString());
    }

    @Test
    public void pinsAreKeptOnTheDevice() {
        Activity settings = drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_settings);
        // The PIN screen is the same activity as the password screen, reused with other fields.
        ChangePasswordActivity pin = open(settings, "Smart Cash PIN");
        pin.newPasswordField.setText("43");
        pin.confirmPasswordField.setText("43");
        pin.buttonContainer.performClick();
        // A two-digit PIN is refused and nothing is written to preferences.
        assertNull(pref("Smart Cash PIN"));

        pin.newPasswordField.setText("4321");
        pin.confirmPasswordField.setText("4321");
        pin.buttonContainer.performClick();
        // A four-digit PIN is accepted and kept only in preferences, and a response screen
        // confirms it.
        ActivityResponse response = Host.openNext(5000);
        assertEquals("Smart Cash PIN\nSaved Successfully", response.headerView.getText().toString());
        assertEquals("4321", pref("Smart Cash PIN"));
    }

    @Test
    public void defaultPaymentMethodRoutesThePayment() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        PaymentMethodsActivity methods = open(drawer(home, R.id.nav_settings), "Payment Methods");
        // The method rows show no text, so the row is tapped by position; position 1 is the one
        // stored as "mCash".
        tapRow(methods.recyclerView, 1);
        assertEquals("mCash", pref("default_payment_method"));
        assertTrue(methods.paymentMethods.get(1).isSelected());
        assertFalse(methods.paymentMethods.get(0).isSelected());

        Activity subscription = drawer(home, R.id.nav_subscription);
        // With that default, the subscription's payment entry leads to ExtendSubscriptionActivity.
        assertEquals(ExtendSubscriptionActivity.class, open(subscription, "Make Payment").getClass());
    }

    @Test
    public void otherSettingsSwitchesAreKept() {
        Activity settings = drawer(Host.signIn("199034567890", "User@123", "5678"), R.id.nav_settings);
        UserInterfaceActivity screen = open(settings, "Other Settings");
        assertTrue(screen.confirmSwitch.isChecked());
        screen.confirmSwitch.performClick();
        screen.faceSwitch.performClick();
        // The switches are stored as the strings "enabled" and "disabled", not as booleans.
        assertEquals("disabled", pref("confirm_status"));
        assertEquals("enabled", pref("face_id_status"));
        // Reopening reads the stored values back, so the flipped states must persist.
        UserInterfaceActivity reopened = open(settings, "Other Settings");
        assertFalse(reopened.confirmSwitch.isChecked());
        assertTrue(reopened.faceSwitch.isChecked());
    }

    @Test
    public void printerTestPrintAndPrinterIdOnThePairedPrinter() {
        // These static fields outlive a single test, so a socket or device left by an earlier test
        // is cleared first.
        BluetoothState.socket = null;
        BluetoothState.device = null;
        SettingsPrinterActivity.socket = null;
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        Host.pairPrinter("GP-5870", "00:11:22:AA:BB:CC");
        SettingsPrinterActivity printer = open(drawer(home, R.id.nav_settings), "Printer");
        tap(printer, "Test Print");
        // The printer is chosen in the app's picker, and the returned stream collects the bytes
        // the app sends to it.
        ByteArrayOutputStream printed = Host.pickPrinter(printer);
        until(() -> "Printing completed.".equals(alert()), 5000);
        // ISO-8859-1 maps each byte to exactly one character, so the printed bytes decode without
        // loss before the text is searched.
        assertTrue(new String(printed.toByteArray(), StandardCharsets.ISO_8859_1).contains("Test Print"));
        assertEquals("00:11:22:AA:BB:CC", pref("device_mac"));
        ok();

        tap(printer, "Get Printer ID");
        Host.pickPrinter(printer);
        // The printer ID is shown as a QR code that carries the paired printer's address as an
        // extra.
        Intent qr = Host.nextStarted(5000);
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("00:11:22:AA:BB:CC", qr.getStringExtra("object_3_string"));
    }

    @Test
    public void payPrinterNeedsNoPrinterIdButTestPrintDoes() {
        HomeActivity home = Host.signIn("199034567890", "User@123", "5678");
        SettingsPrinterActivity printer = open(drawer(home, R.id.nav_settings), "Printer");
        tap(printer, "Test Print");
        // This user has no printer ID stored, so a test print is refused with an alert.
        assertEquals("Please add your printer ID first.", alert());
        ok();
        TestPayActivity pay = open(printer, "Pay Printer");
        // Paying for a printer goes through TestPayActivity with "mCash" as the payment type.
        assertEquals("mCash", pay.getIntent().getStringExtra("payment_type"));
        assertTrue(Host.screenText(pay).contains("Pay Printer"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a side-drawer entry of the home (or the launcher) screen. */
    static <T extends Activity> T drawer(Activity home, int entry) {
        // openNext waits up to 5 s for the activity the click starts; T is whatever type the
        // caller assigns the result to.
        home.findViewById(entry).performClick();
        return Host.openNext(5000);
    }

    /** Taps a list entry and opens the screen it starts, once its requests have finished. */
    static <T extends Activity> T open(Activity from, String entry) {
        tap(from, entry);
        T next = Host.openNext(5000);
        // Waiting after the screen opens lets its first requests finish and fill its lists before
        // the caller reads them.
        settle();
        return next;
    }

    /** Lets background requests finish and the lists' delayed work (click locks, layout) run. */
    static void settle() {
        // A condition that is never true makes waitFor simply pass 300 ms so background threads
        // can finish; the looper then runs 600 ms of simulated time.
        Host.waitFor(() -> false, 300);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view
        // raises the AssertionError.
        until(() -> find(list, text) != null, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Taps the row at this position of a list whose rows show no text. */
    static void tapRow(RecyclerView list, int position) {
        // A view holder exists only once the list has laid out that position, so the wait also
        // lets layout run.
        until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Waits for the condition while the main looper's clock runs on, so frames are drawn and delayed work runs. */
    static boolean until(BooleanSupplier condition, long timeoutMillis) {
        return Host.waitFor(() -> {
            // Each poll advances the looper's clock by 20 ms, so posted and delayed work keeps
            // running while waiting.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    /** Taps the view showing the text, or the nearest of its parents that listens for taps. */
    static void tap(Activity activity, String text) {
        // Searching from the decor view covers the whole window, toolbar included.
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        until(() -> find(root, text) != null, 5000);
        View view = find(root, text);
        // The matched view is often a label inside a clickable row, so the loop climbs to the
        // first ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Depth-first search in child order returns the first match; INVISIBLE and GONE views are
     * skipped together with their whole subtrees.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the alert the app shows, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no dialog, a dismissed one, or one without the message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Taps OK on the alert the app shows. */
    static void ok() {
        // This expects a showing dialog that has an OK button, as alert() found before.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        settle();
    }

    static String pref(String key) {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the app's own preference file, whose name comes from a string resource; a key that
        // was never written gives null.
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).getString(key, null);
    }
}
