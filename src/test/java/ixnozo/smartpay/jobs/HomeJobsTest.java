/*
 * Checks the home screen that sign-in leads to: the dialogs shown on arrival, and the categories
 * taken from kept preferences or from the server. It also checks the names in the header, the
 * unread badge and the confirmation before leaving. Dialog, row and tap helpers come from
 * PaymentJobsTest, and the stub server is reset before each test.
 */
package ixnozo.smartpay.jobs;

import static ixnozo.smartpay.jobs.PaymentJobsTest.closeDialog;
import static ixnozo.smartpay.jobs.PaymentJobsTest.dialogText;
import static ixnozo.smartpay.jobs.PaymentJobsTest.open;
import static ixnozo.smartpay.jobs.PaymentJobsTest.signIn;
import static ixnozo.smartpay.jobs.PaymentJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.R;
import stubhost.Host;

/** The home screen after sign-in: categories, names, unread badge, the dialogs it opens with, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void signInShowsHomeAndTheBalance() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");

        // dialogText joins the visible texts one per line, so the first line of the balance dialog
        // is the formatted amount.
        assertTrue(dialogText().startsWith("Rs. 50,000.00\n"));
        closeDialog();
        assertEquals(List.of("Telco", "eCash", "Bank", "Utilities"), names(home.categories));
        assertTrue(Host.screenText(home).contains("Utilities\n"));
        assertEquals("Kamal Silva", home.userNameText.getText().toString());
        assertEquals("Galle Road Stores", home.companyNameText.getText().toString());
        assertEquals(View.VISIBLE, home.notificationCountText.getVisibility());
        // The badge shows the one unread notification the server starts with.
        assertEquals("1", home.notificationCountText.getText().toString());
    }

    @Test
    public void homeAsksTheServerWhenNoCategoriesAreKept() {
        Activity telco = open(signIn(), "Telco");
        // Removing the kept categories makes the reopened home screen fetch them from the server.
        Host.setPreference("all_categories", null);
        tap(telco.findViewById(R.id.btnHome));
        HomeActivity home = Host.openNext(5000);

        // The fetch is asynchronous, so the test waits for all four categories before checking the
        // list and its adapter.
        assertTrue(Host.waitFor(() -> home.categories.size() == 4, 10000));
        assertEquals("Utilities", home.categories.get(3).getName());
        assertEquals(4, home.recycleView.getAdapter().getItemCount());
    }

    @Test
    public void advertisementComesBeforeTheBalanceWhenSettingsSaySo() {
        // With this server setting on, an advertisement dialog comes first and the balance dialog
        // appears only after it is closed.
        Host.server().customSetting("advertisementShowStatus", true);
        Host.signIn("198512345678", "Admin@123", "1234");

        assertTrue(dialogText().startsWith("Get a Bluetooth printer\n"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.closeImage));
        assertTrue(dialogText().startsWith("Rs. 50,000.00\n"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = signIn();
        home.onBackPressed();
        assertTrue(dialogText().startsWith("Do you want to exit?\n"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        // Cancel keeps the activity running; only OK in the second dialog finishes it.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertTrue(home.isFinishing());
    }

    private static List<String> names(List<Category> categories) {
        List<String> names = new ArrayList<>();
        for (Category category : categories) names.add(category.getName());
        return names;
    }
}
