/*
 * Exercises the notification list and push handling against the stub server. It covers the list's
 * unread counter and row opening, the option menu's read and delete actions for selected or all
 * notifications, and reloading after failed requests. It also covers pushes that refresh kept
 * preferences and enqueue MyWorker jobs, eVoucher pushes sent as broadcasts, and sold-voucher sync
 * followed by sign-out. The unread count is checked in three places that must agree: the list's
 * counter, the "notifications_count" preference and the home badge. Helpers open the list through
 * the home screen's btnHome, drive the popup menu, match notifications by the title inside their
 * JSON content, and lay out the RecyclerView before tapping rows.
 */
package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.database.SmartPayDatabase;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;
import ixnozo.smartpay.BackgrountServices.MyFirebaseMessagingService;
import ixnozo.smartpay.BackgrountServices.MyWorker;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.Notifications.NotificationViewActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void listCountsUnreadAndOpensNotifications() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // The server starts with one unread notification, so one more makes two in the list and in
        // the counter.
        Host.server().notify("100001", null, "New Version Released", "Version 1.2.40 is out.");
        NotificationListActivity list = openList(home);
        assertEquals(2, list.notifications.size());
        assertEquals(2, list.counter);

        NotificationViewActivity update = openRow(list, "New Version Released");
        assertEquals(1, list.counter);
        // Opening a row marks it read: the counter drops from 2 to 1, and the preference stores
        // the count as the string "1".
        assertEquals("1", Utils.getObjectFromSharedPref(list, "notifications_count"));
        assertEquals(View.VISIBLE, update.buttonLayout.getVisibility());
        // An update notification shows a button that leads to the software updates screen.
        update.buttonLayout.performClick();
        Intent next = Host.nextStarted(2000);
        assertEquals(SoftwareUpdatesActivity.class.getName(), next.getComponent().getClassName());

        NotificationViewActivity offer = openRow(list, "Weekend Top Up Bonus");
        assertEquals(0, list.counter);
        // The offer notification shows its image advertisement section instead of the update
        // button.
        assertEquals(View.VISIBLE, offer.imageAdvertisementContainer.getVisibility());
        assertEquals("Title : Weekend Top Up Bonus", offer.advertisementTitle.getText().toString());
        offer.optionButton.performClick();
        popupButton(R.id.btnDelete).performClick();
        assertEquals("Notification deleted", alert());
        // Passes the view screen's recorded result to the list by hand, with request code 1; the
        // list answers by starting a fresh copy of itself, which the next line takes.
        list.onActivityResult(1, Shadows.shadowOf(offer).getResultCode(), Shadows.shadowOf(offer).getResultIntent());
        NotificationListActivity reloaded = Host.openNext(5000);
        Host.waitFor(() -> reloaded.listAdapter != null, 10000);
        assertEquals(1, reloaded.notifications.size());
        // The deleted offer is gone, and the notification that remains keeps the read mark set
        // when it was opened.
        assertTrue(find(reloaded, "New Version Released").isRead());
    }

    @Test
    public void menuMarksAndDeletesSelectedAndAll() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        Host.server().notify("100001", null, "Holiday Notice", "Closed on Poya day.");
        Host.server().notify("100001", null, "Price Update", "New data bundle prices.");
        NotificationListActivity list = openList(home);
        // One seeded notification and two new ones give three unread.
        assertEquals(3, list.counter);

        menu(list, R.id.btnSelect);
        menu(list, R.id.btnReadAll);
        // In selection mode with nothing selected, Read All shows a prompt instead of acting.
        assertEquals(list.getString(R.string.select_notification), alert());
        tapRow(list, "Holiday Notice");
        menu(list, R.id.btnReadAll);
        // Only the selected notification is read, so the count goes from 3 to 2 and the other one
        // stays unread.
        assertTrue(Host.waitFor(() -> "2".equals(Utils.getObjectFromSharedPref(list, "notifications_count")), 10000));
        assertTrue(find(list, "Holiday Notice").isRead());
        assertEquals(false, find(list, "Price Update").isRead());

        menu(list, R.id.btnSelect);
        menu(list, R.id.btnReadAll);
        // After Select is pressed again, Read All reads the one that remains, and the count goes
        // from 2 to 0.
        assertTrue(Host.waitFor(() -> "0".equals(Utils.getObjectFromSharedPref(list, "notifications_count")), 10000));
        assertTrue(find(list, "Price Update").isRead());

        menu(list, R.id.btnSelect);
        tapRow(list, "Price Update");
        menu(list, R.id.btnDeleteAll);
        // Deleting the one selected row leaves two of the three.
        assertTrue(Host.waitFor(() -> list.listAdapter.getItemCount() == 2, 10000));
        menu(list, R.id.btnSelect);
        menu(list, R.id.btnDeleteAll);
        assertTrue(Host.waitFor(() -> list.listAdapter.getItemCount() == 0, 10000));
        // Reopening the list from home shows none, so the deletions reached the server as well as
        // the screen.
        assertEquals(0, openList(home).notifications.size());
    }

    @Test
    public void failedRequestsReloadTheListUnchanged() {
        NotificationListActivity list = openList(Host.signIn("198512345678", "Admin@123", "1234"));
        // Replaces the access token so the menu's requests are refused.
        Host.setPreference("accessToken", "expired");
        menu(list, R.id.btnReadAll);
        // After a failed request the list starts itself again instead of changing its data.
        assertEquals(NotificationListActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());
        assertEquals(false, find(list, "Weekend Top Up Bonus").isRead());
        // The read mark and the stored count stay as they were before the failed Read All.
        assertEquals("1", Utils.getObjectFromSharedPref(list, "notifications_count"));
        menu(list, R.id.btnDeleteAll);
        assertEquals(NotificationListActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());
        assertEquals(1, list.listAdapter.getItemCount());
    }

    @Test
    public void pushedNotificationsAreShownAndRefreshWhatTheyName() throws Exception {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // Runs the services started at sign-in before the kept data is overwritten.
        Host.runStartedServices(10000);
        Gson gson = new Gson();
        MerchantUser user = gson.fromJson(Utils.getObjectFromSharedPref(home, "logged_in_user"), MerchantUser.class);
        // Makes each kept copy stale: the user's first name, an empty user list, an old merchant
        // name and empty categories. Each of the four pushes below should restore one of these.
        user.setFirstName("Old");
        Host.setPreference("logged_in_user", gson.toJson(user));
        Host.setPreference("merchant_users_string", "[]");
        Host.setPreference("merchant_string", "{\"merchantId\":\"100001\",\"name\":\"Old Name\"}");
        Host.setPreference("all_categories", "[]");
        Host.server().notify("100001", "100001-001", "User Profile Updated", "Merchant User Id: 100001-001 Merchant User Name: Kamal Silva");
        Host.server().notify("100001", null, "User Deactivated", "Merchant User Id: 100001-002 Merchant User Name: Nimal Perera");
        Host.server().notify("100001", null, "Merchant Profile Updated", "Merchant Id: 100001 Merchant Name: Galle Road Stores");
        Host.server().notify("100001", null, "Category Updated", "Category Name: Telco");

        // Host reports four messages delivered, one for each notify call above.
        assertEquals(4, Host.deliverPushMessages());
        Host.runStartedServices(10000);
        // The category refresh is asynchronous, so the test waits until the kept value is no
        // longer the empty list.
        assertTrue(Host.waitFor(() -> !"[]".equals(Utils.getObjectFromSharedPref(home, "all_categories")), 10000));
        assertTrue(Utils.getObjectFromSharedPref(home, "logged_in_user").contains("\"firstName\":\"Kamal\""));
        assertTrue(Utils.getObjectFromSharedPref(home, "merchant_users_string").contains("100001-002"));
        assertTrue(Utils.getObjectFromSharedPref(home, "merchant_string").contains("Galle Road Stores"));
        // The one seeded notification plus the four pushes make five unread.
        assertEquals("5", Utils.getObjectFromSharedPref(home, "notifications_count"));
        assertEquals("5", home.notificationCountText.getText().toString());
        assertTrue(home.categories.size() > 0);

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Category Updated", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // Sending the shown notification's content intent opens the notification list.
        shown.contentIntent.send();
        NotificationListActivity list = Host.openNext(5000);
        Host.waitFor(() -> list.listAdapter != null, 10000);
        assertEquals(5, list.notifications.size());
        WorkManager work = WorkManager.getInstance(home);
        // The test ends only once the workers enqueued by the pushes have all run; finished also
        // requires there to be exactly four.
        assertTrue(Host.waitFor(() -> finished(work), 10000));
    }

    @Test
    public void eVoucherPushIsBroadcastNotShown() {
        Bundle data = new Bundle();
        data.putString("title", "eVoucher Purchase");
        data.putString("response", "{\"success\":true}");
        // WorkManager is started here because the service is called directly, without the sign-in
        // that other tests perform.
        Host.startWorkManager();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ixnozo.smartpay.evoucher", sent.getAction());
        assertEquals("{\"success\":true}", sent.getStringExtra("data"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // An eVoucher push produces a broadcast with the push's response as "data", and neither a
        // system notification nor a started service.
        assertEquals(0, Shadows.shadowOf(manager).size());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void soldVouchersSyncFromHomeAndSignOutEndsTheSession() throws Exception {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        Host.runStartedServices(10000);
        SmartPayDatabase db = new SmartPayDatabase(home);
        SavedEvoucher sold = db.loadSavedEvouchers("table_saved_evouchers").get(0);
        // Moves the first saved voucher into the removed table, stamped with the current time and
        // mode "Print", as a sale would leave it. The server still lists its PIN until a sync
        // runs.
        sold.setIssueDateTime(Utils.dateTimeToStringWithTimeZone(new DateTime()));
        sold.setMode("Print");
        db.insertEvoucher("table_removed_evouchers", sold);
        String token = Utils.getObjectFromSharedPref(home, "accessToken");
        assertTrue(serverGet("get-saved-evouchers/100001", token).contains(sold.getPin()));

        // Going home from the list starts the sync, which runs in the started services below.
        openList(home).homeButton.performClick();
        HomeActivity again = Host.openNext(5000);
        Host.runStartedServices(10000);
        assertEquals(0, db.loadSavedEvouchers("table_removed_evouchers").size());
        // After the sync the local removed table is empty and the server no longer lists the sold
        // PIN.
        assertEquals(false, serverGet("get-saved-evouchers/100001", token).contains(sold.getPin()));

        again.findViewById(R.id.nav_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        // Waits until the logout confirmation has started an activity, then runs the services that
        // sign-out started.
        Host.waitFor(() -> Host.nextStarted(0) != null, 10000);
        Host.runStartedServices(10000);
        assertEquals(null, Utils.getObjectFromSharedPref(home, "accessToken"));
        // The token is gone from preferences, and the server now refuses the old token with status
        // 401.
        assertTrue(serverGet("get-saved-evouchers/100001", token).startsWith("401"));
    }



    /** Opens the list's option menu and taps one of its buttons. */
    private static void menu(NotificationListActivity list, int button) {
        list.optionButton.performClick();
        popupButton(button).performClick();
        // The condition is already true; the call is made only for its side effect, so that it
        // runs before the caller checks the result of the tap.
        Host.waitFor(() -> true, 0);
    }

    private static View popupButton(int id) {
        // The option menu is shown as a popup window, so its buttons are looked up in the latest
        // popup's content view rather than in the activity.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Waits for the app's alert, taps its button and returns its message. */
    private static String alert() {
        // A one-element array lets the lambda keep the dialog it found. Only a showing dialog that
        // has an OK button is accepted as the app's alert.
        Dialog[] shown = new Dialog[1];
        Host.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.btnOK) != null, 10000);
        Dialog dialog = shown[0];
        String message = ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
        dialog.findViewById(R.id.btnOK).performClick();
        return message;
    }

    private static Notification find(NotificationListActivity list, String title) {
        for (Notification n : list.allNotifications) {
            // Each notification's content is a JSON string, so the title is matched as the exact
            // pair; "Price Update" matches only "\"title\":\"Price Update\"".
            if (n.getContent().contains("\"title\":\"" + title + "\"")) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    private static void tapRow(NotificationListActivity list, String title) {
        // find searches allNotifications but the position is taken from notifications, the list
        // the adapter shows.
        int i = list.notifications.indexOf(find(list, title));
        list.recyclerView.measure(0, 0);
        // A fixed 1000 by 2000 layout creates view holders for the rows; without it
        // findViewHolderForAdapterPosition returns null and the tap fails.
        list.recyclerView.layout(0, 0, 1000, 2000);
        list.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        Host.waitFor(() -> true, 0);
    }

    private static NotificationListActivity openList(HomeActivity home) {
        home.findViewById(R.id.btnHome).performClick();
        NotificationListActivity list = Host.openNext(5000);
        Host.waitFor(() -> list.listAdapter != null, 10000);
        return list;
    }

    /** Taps the row with this title and opens the notification screen it starts. */
    private static <T extends android.app.Activity> T openRow(NotificationListActivity list, String title) {
        tapRow(list, title);
        return Host.openNext(10000);
    }

    /** The server's answer to a GET with the given token, or the HTTP status and reason when it refuses. */
    private static String serverGet(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Host.server().baseUrl() + "/smartpay/" + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // Any status other than 200 comes back as the code and reason, so a refused token gives a
        // string starting with "401".
        if (connection.getResponseCode() != 200) return connection.getResponseCode() + " " + connection.getResponseMessage();
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Whether the four workers the pushes enqueued have all run. */
    private static boolean finished(WorkManager work) {
        try {
            List<WorkInfo> infos = work.getWorkInfosByTag(MyWorker.class.getName()).get();
            // Any tagged worker that has not succeeded returns false. If all have succeeded, the
            // count must still be exactly four, so three finished workers also return false.
            for (WorkInfo info : infos) if (info.getState() != WorkInfo.State.SUCCEEDED) return false;
            return infos.size() == 4;
        } catch (Exception e) {
            // Failures of the blocking get are turned into assertion errors, so the waiting loop
            // ends the test instead of swallowing them.
            throw new AssertionError(e);
        }
    }
}
