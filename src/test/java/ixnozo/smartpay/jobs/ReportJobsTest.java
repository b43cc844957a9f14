/*
 * Exercises the report screens reached from the home screen's Reports list (sales history at
 * position 0, subscription history at 1, saved eVouchers at 2, sales commission at 3) plus the
 * commission and sort helpers in Utils. Tests sign in as the admin, open a report by its list
 * position, then drive date pickers, filter screens and tabs through private helpers that read
 * results either from an adapter's data or from the visible text of laid-out rows and dialogs. The
 * filter and balance screens hand their choices back through returnResult, which replays the
 * finished screen's result into the report. Printing goes to a paired printer whose received bytes
 * awaitPrint collects while advancing the main looper's clock. The server is reset before each
 * test, and afterwards the printer connection is dropped and any alternate seed data is cleared.
 */
package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.Gson;

import org.joda.time.DateTime;

import app.net.BluetoothState;
import app.validation.InputValidator;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;
import ixnozo.smartpay.Activities.SideDrawer.GeneralActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.TransactionCommissionObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Each test starts from the server's default data.
     */
    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void salesHistoryShowsTheRangeAndItsSummaryAndPrintsTheSummary() {
        // Picking a from-date seven days back widens the range to cover the seeded sales.
        ReportActivity report = openReport(signIn(), 0);
        pickDate(report, R.id.fromLayout, 7);
        // Four transactions totalling 1,870.00, the same total the summary tab splits by biller
        // below: 1,220.00 + 150.00 + 500.00.
        assertEquals("4", report.totalTransactionCountLabel.getText().toString());
        assertEquals("1,870.00", report.totalTransactionAmountLabel.getText().toString());
        assertEquals(4, rows(report.reportRecycler).size());

        tapTab(report, 1);
        // Each summary row reads as label, count, amount and biller, in the order rows() collects
        // the visible texts.
        assertEquals(Arrays.asList("Transaction Count|1|Rs. 1,220.00|Ceylon Electricity Board",
                "Transaction Count|2|Rs. 150.00|Mobitel Saved eVoucher", "Transaction Count|1|Rs. 500.00|Top Up"),
                rows(report.summaryRecycler));

        // With this MAC nothing is printed: awaitPrint returns an empty string and the app shows
        // an incorrect-printer alert, which is dismissed before the second printer is chosen.
        choosePrinter("00:11:22:DD:EE:FF");
        report.findViewById(R.id.btnOption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.printLayout).performClick();
        assertEquals("", awaitPrint(report));
        assertEquals("Incorrect printer ID|OK", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        choosePrinter("00:11:22:AA:BB:CC");
        report.findViewById(R.id.btnOption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.printLayout).performClick();
        String printed = awaitPrint(report);
        // The printed summary carries the report title, the total and a count line for the biller
        // that has two transactions.
        assertTrue(printed, printed.contains("Sales History Summary Report") && printed.contains("1,870.00")
                && printed.contains("Mobitel Saved eVoucher") && printed.contains("Count : 2"));
        assertEquals("Printing completed.|OK", dialogText());
    }

    @Test
    public void salesHistoryFiltersByTypeStatusBillerUserReferenceAndTransactionId() {
        ReportActivity report = openReport(signIn(), 0);
        pickDate(report, R.id.fromLayout, 7);

        // Showing only failed transactions leaves one entry.
        filter(report, filters -> filters.findViewById(R.id.failedBtn).performClick());
        assertEquals(Collections.singletonList("Ceylon Electricity Board 2500.0"), shown(report));

        // The choices combine: successful status, the smartCash button, one biller, one user, a
        // reference and a transaction id together narrow the list to the single 500.0 top-up.
        filter(report, filters -> {
            filters.findViewById(R.id.successBtn).performClick();
            filters.findViewById(R.id.smartCashBtn).performClick();
            filters.findViewById(R.id.billerLayout).performClick();
            pick("Top Up");
            filters.findViewById(R.id.merchantUserLayout).performClick();
            pick("Nimal Perera");
            filters.referenceEditText.setText("0712223334");
            filters.transactionIdEditText.setText("000001");
        });
        assertEquals(Collections.singletonList("Top Up 500.0"), shown(report));
        // The chosen user and the chosen order are kept when the range changes afterwards.
        pickDate(report, R.id.fromLayout, 7);
        assertEquals(Collections.singletonList("Top Up 500.0"), shown(report));

        // Biller and user go back to All and the text fields are cleared, then the mcash and
        // smartCash buttons are tapped; the status chosen before is still applied, so the failed
        // 2500.0 entry does not come back and only the 1200.0 entry remains.
        filter(report, filters -> {
            filters.findViewById(R.id.billerLayout).performClick();
            pick("All");
            filters.findViewById(R.id.merchantUserLayout).performClick();
            pick("All");
            filters.referenceEditText.setText("");
            filters.transactionIdEditText.setText("");
            filters.findViewById(R.id.mcashBtn).performClick();
            filters.findViewById(R.id.smartCashBtn).performClick();
        });
        assertEquals(Collections.singletonList("Ceylon Electricity Board 1200.0"), shown(report));
        assertEquals(Collections.singletonList("Transaction Count|1|Rs. 1,220.00|Ceylon Electricity Board"), rows(report.summaryRecycler));

        // A filter with no reference typed keeps working when the range changes afterwards.
        pickDate(report, R.id.fromLayout, 6);
        assertEquals(Collections.singletonList("Ceylon Electricity Board 1200.0"), shown(report));

        // The filter screen's own from-date picker narrows the range to two days back, the mcash
        // button is tapped again, and firstTopBtn orders oldest first; three entries remain with
        // the 100.0 voucher last.
        filter(report, filters -> {
            pickDate(filters, R.id.fromLayout, 2);
            filters.findViewById(R.id.mcashBtn).performClick();
            filters.findViewById(R.id.firstTopBtn).performClick();
        });
        List<String> oldestFirst = shown(report);
        assertEquals(3, oldestFirst.size());
        assertTrue(oldestFirst.toString(), oldestFirst.contains("Top Up 500.0") && oldestFirst.contains("Mobitel Saved eVoucher 50.0"));
        assertEquals("Mobitel Saved eVoucher 100.0", oldestFirst.get(2));
        // Reports of the same time come in no set order.
        pickDate(report, R.id.fromLayout, 2);
        // Compared as sets because same-time entries may swap; the 100.0 voucher must still be
        // last, showing the oldest-first order survives re-picking the range.
        assertEquals(new HashSet<>(oldestFirst), new HashSet<>(shown(report)));
        assertEquals("Mobitel Saved eVoucher 100.0", shown(report).get(2));
        // The from-date label shows the day picked two days back, in the form Utils.formatDate
        // gives.
        assertEquals(Utils.formatDate(report, new DateTime().minusDays(2)), report.fromDateText.getText().toString());
    }

    @Test
    public void salesHistoryReprintsAReceiptAndShowsTheQrOfAQrVoucherAgain() throws Exception {
        ReportActivity report = openReport(signIn(), 0);
        pickDate(report, R.id.fromLayout, 7);
        choosePrinter("00:11:22:AA:BB:CC");

        // Long-pressing a sale offers a reprint; confirming prints a receipt marked REPRINT with
        // its reference and amount.
        row(report.reportRecycler, shown(report).indexOf("Top Up 500.0")).performLongClick();
        assertEquals("Do you want to reprint this transaction?|Cancel|OK", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        String printed = awaitPrint(report);
        assertTrue(printed, printed.contains("REPRINT") && printed.contains("Reference: 0712223334")
                && printed.contains("Amount   : Rs 500.00"));
        assertEquals("Printing completed.|OK", dialogText());

        // A QR voucher instead offers to show its QR again; the object_3_string extra is decrypted
        // with the key saved under secure_key, turned back into bytes as ISO-8859-1 so each char
        // maps to one byte, then decompressed and checked for the expected digits.
        row(report.reportRecycler, shown(report).indexOf("Mobitel Saved eVoucher 100.0")).performLongClick();
        assertEquals("Do you want to view the QR code?|Cancel|OK", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Intent qr = Host.nextStarted(3000);
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        String content = Utils.decompress(InputValidator.decrypt(qr.getStringExtra("object_3_string"),
                Utils.getObjectFromSharedPref(report, "secure_key")).getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(content, content.contains("4827150936272004"));
    }

    @Test
    public void subscriptionHistoryShowsTheAppAndTheTerminalTabOfAMobilePosUser() throws Exception {
        // Swaps the seeded terminal type from mobile phone to mobile POS so the terminal tab has
        // data; the @After method resets the server when stub.data is set.
        SignInJobsTest.serveWith("\"terminalId\": \"T1001\", \"terminalType\": \"Mobile Phone\"", "\"terminalId\": \"T1001\", \"terminalType\": \"Mobile POS\"");
        SubscriptionReportActivity subscription = openReport(signIn(), 1);
        settle();
        assertEquals("1,000.00", subscription.amountValue.getText().toString());
        assertEquals("1", subscription.countValue.getText().toString());
        assertTrue(rows(subscription.reportRecycler).get(0).contains("Smart Pay App Payment"));

        // On the terminal tab the same views hold amount, paid and balance: 25,000.00 less
        // 10,000.00 paid leaves 15,000.00, and countValue shows a sum, not a count.
        tapTab(subscription, 1);
        assertEquals("25,000.00", subscription.amountValue.getText().toString());
        assertEquals("10,000.00", subscription.countValue.getText().toString());
        assertEquals("15,000.00", subscription.balanceValue.getText().toString());
        assertEquals("0", subscription.terminalCountValue.getText().toString());
    }

    @Test
    public void savedEvoucherReportShowsTheSavedAndBalanceTabsAndFiltersThem() {
        EVoucherReportActivity vouchers = openReport(signIn(), 2);
        settle();
        // Today has no saved vouchers; filtering them shows the empty list.
        filter(vouchers, filters -> { });
        assertEquals(View.VISIBLE, vouchers.emptyView.getVisibility());
        // Widening the range to seven days back finds four saved vouchers worth 450.
        pickDate(vouchers, R.id.fromLayout, 7);
        assertEquals("Rs 450.00", vouchers.totalAmountLabel.getText().toString());
        assertEquals("4", vouchers.totalCountLabel.getText().toString());

        // Limiting to one user leaves two vouchers worth 250.
        filter(vouchers, filters -> {
            filters.findViewById(R.id.merchantUserLayout).performClick();
            pick("Nimal Perera");
        });
        assertEquals("Rs 250.00", vouchers.totalAmountLabel.getText().toString());
        assertEquals("2", vouchers.totalCountLabel.getText().toString());

        // Tab 1 is the balance tab: three vouchers worth 300 across all users.
        tapTab(vouchers, 1);
        assertEquals("Rs 300.00", vouchers.totalAmountLabel.getText().toString());
        assertEquals("3", vouchers.totalCountLabel.getText().toString());

        // On the balance tab the option button opens BalanceFilterActivity directly instead of the
        // filter menu; its result is replayed the same way, narrowing to two vouchers worth 200.
        vouchers.findViewById(R.id.btnOption).performClick();
        BalanceFilterActivity balance = Host.openNext(5000);
        balance.findViewById(R.id.merchantUserLayout).performClick();
        pick("Nimal Perera");
        balance.findViewById(R.id.filterBtn).performClick();
        Host.waitFor(balance::isFinishing, 5000);
        returnResult(vouchers, balance);
        assertEquals("Rs 200.00", vouchers.totalAmountLabel.getText().toString());
        assertEquals("2", vouchers.totalCountLabel.getText().toString());
    }

    @Test
    public void salesCommissionComesFromTheBillersCommissionTableAndReportsNeedAConnection() {
        HomeActivity home = signIn();
        // Clearing the active network makes opening the commission report show a no-internet alert
        // and start no screen; restoring the saved network info brings the connection back.
        ShadowConnectivityManager network = Shadows.shadowOf(home.getSystemService(ConnectivityManager.class));
        NetworkInfo online = home.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        home.findViewById(R.id.btnReport).performClick();
        GeneralActivity general = Host.openNext(5000);
        row(general.findViewById(R.id.recycleView), 3).performClick();
        assertTrue(dialogText().startsWith(general.getString(R.string.no_internet)));
        assertNull(Host.nextStarted(0));
        network.setActiveNetworkInfo(online);

        CommissionsHistoryActivity commissions = openReport(home, 3);
        // The commission report opens with an alert whose positive button is tapped before the
        // data is read.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        pickDate(commissions, R.id.fromLayout, 7);
        // 30.00 commission over 1,870.00 of sales; filtering to mcash below leaves only the
        // 1,220.00 biller and its 12.00 commission, the same figure the first summary row shows.
        assertEquals("1,870.00", commissions.transactionAmountView.getText().toString());
        assertEquals("30.00", commissions.commissionAmountView.getText().toString());

        tapTab(commissions, 1);
        assertEquals(3, rows(commissions.summaryRecycler).size());
        assertTrue(rows(commissions.summaryRecycler).toString(), rows(commissions.summaryRecycler).get(0).contains("12.00"));

        filter(commissions, filters -> filters.findViewById(R.id.mcashBtn).performClick());
        assertEquals("1,220.00", commissions.transactionAmountView.getText().toString());
        assertEquals("12.00", commissions.commissionAmountView.getText().toString());
        assertEquals(1, rows(commissions.summaryRecycler).size());
    }

    @Test
    public void commissionIsAPercentageOfTheAmountOrAFixedSumAndNoneForABillerNotInTheTable() {
        // Stores a commission table in preferences: a 2.5 percentage rate for one biller code and
        // a fixed 15 for another.
        Host.setPreference("all_transaction_list", new Gson().toJson(Arrays.asList(
                new TransactionCommissionObject("telco.mobitel.top_up", "percentage", "2.5"),
                new TransactionCommissionObject("bank.national_savings_bank.cash_deposit", "fixed", "15"))));
        Context app = RuntimeEnvironment.getApplication();
        Report report = new Gson().fromJson("{\"amount\": 1250.0}", Report.class);
        // 2.5 percent of 1250.0 is 31.25; the fixed rule ignores the amount and formats 15 as
        // 15.00; a biller code missing from the table yields null.
        assertEquals("31.25", Utils.getReportObjectFormCommissionHistory(app, report, "telco.mobitel.top_up").getCommissionAmount());
        assertEquals("15.00", Utils.getReportObjectFormCommissionHistory(app, report, "bank.national_savings_bank.cash_deposit").getCommissionAmount());
        assertNull(Utils.getReportObjectFormCommissionHistory(app, report, "utilities.ceylon_electricity_board"));
    }

    @Test
    public void reportsWithoutADateSortAfterTheDatedOnes() {
        // Reports are built through JSON so that one of the three can have a null dateTime.
        List<Report> reports = new ArrayList<>();
        for (String dateTime : new String[]{"2026-12-01T10:00:00.000+0530", null, "2026-12-03T10:00:00.000+0530"}) {
            reports.add(new Gson().fromJson(new Gson().toJson(Collections.singletonMap("dateTime", dateTime)), Report.class));
        }
        // Descending order puts the later of the two dated reports first and the undated one last.
        Utils.sortReports("descending", reports);
        assertEquals(Arrays.asList("2026-12-03T10:00:00.000+0530", "2026-12-01T10:00:00.000+0530", null),
                Arrays.asList(reports.get(0).getDateTime(), reports.get(1).getDateTime(), reports.get(2).getDateTime()));
    }

    /**
     * Clears the static printer socket and device so a connection does not reach the next test;
     * when a test switched the seed data through stub.data, the property is cleared and the server
     * reset to its default data.
     */
    @After
    public void seedDataAndNoPrinter() {
        BluetoothState.socket = null;
        BluetoothState.device = null;
        if (System.getProperty("stub.data") != null) {
            System.clearProperty("stub.data");
            Host.server().reset();
        }
    }

    private static HomeActivity signIn() {
        return Host.signIn("198512345678", "Admin@123", "1234");
    }

    /** Taps Reports on the home screen, then the report at the position in its list. */
    private static <T extends Activity> T openReport(HomeActivity home, int position) {
        home.findViewById(R.id.btnReport).performClick();
        GeneralActivity general = Host.openNext(5000);
        row(general.findViewById(R.id.recycleView), position).performClick();
        // The generic return lets callers assign the opened screen to the report type they expect;
        // a wrong position fails with a ClassCastException at that assignment.
        return Host.openNext(5000);
    }

    /** Waits while a progress dialog is up, as the user does. */
    private static void settle() {
        // A first 50 wait whose condition never holds gives a progress dialog time to appear; the
        // latest dialog is then captured once and waited on for up to 15000 until it is not a
        // showing ProgressDialog.
        Host.waitFor(() -> false, 50);
        Dialog latest = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !(latest instanceof ProgressDialog) || !latest.isShowing(), 15000);
    }

    /** Picks the date so many days back in the picker the layout opens. */
    private static void pickDate(Activity screen, int layout, int daysBack) {
        // Settling before and after means the picker is not opened under a progress dialog and the
        // reload that follows the pick has finished.
        settle();
        screen.findViewById(layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar rolls over month and year bounds, e.g. seven days back from the 3rd of a month
        // lands in the previous month.
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Opens the report's filter screen, sets it and taps Filter, handing the result back. */
    private static void filter(Activity report, Consumer<FiltersActivity> choose) {
        // The option button shows a menu dialog with a filter entry on some screens; the entry is
        // tapped only when the latest dialog has one and is still showing, because a closed dialog
        // from an earlier step can remain the latest.
        report.findViewById(R.id.btnOption).performClick();
        View option = ShadowDialog.getLatestDialog().findViewById(R.id.filterLayout);
        if (option != null && ShadowDialog.getLatestDialog().isShowing()) {
            option.performClick();
        }
        FiltersActivity filters = Host.openNext(5000);
        choose.accept(filters);
        filters.findViewById(R.id.filterBtn).performClick();
        // The filter screen finishes after Filter is tapped; its result is replayed into the
        // report only after that, so the report sees the final choices.
        Host.waitFor(filters::isFinishing, 5000);
        returnResult(report, filters);
    }

    /** Taps the entry in the picker list that is showing. */
    private static void pick(String name) {
        // Finds the name among the texts of the picker's rows and taps that row's main layout.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.serialNumbersRecycleView);
        List<String> names = rows(list);
        row(list, names.indexOf(name)).findViewById(R.id.mainLayout).performClick();
    }

    private static void returnResult(Activity caller, Activity done) {
        // Robolectric matches the finished screen's intent to the request that started it, so the
        // caller's onActivityResult gets the right request code with the result code and intent.
        Shadows.shadowOf(caller).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
    }

    private static void tapTab(Activity screen, int position) {
        // Taps the name view inside the tab header row at the position.
        row(screen.findViewById(R.id.headerRecycleView), position).findViewById(R.id.tvHeaderName).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** Lays the list out as the screen would and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Measuring exactly 1080 wide and 20000 tall, then laying out, makes the RecyclerView bind
        // view holders for the rows read; findViewHolderForAdapterPosition returns null for a
        // position with no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of each row of the list, joined with "|". */
    private static List<String> rows(RecyclerView list) {
        // Reads every adapter item, each as its visible non-empty texts in view order.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join("|", texts(row(list, i), new ArrayList<>())));
        }
        return rows;
    }

    /** The biller and amount of each row the sales history shows. */
    private static List<String> shown(ReportActivity report) {
        List<String> shown = new ArrayList<>();
        // Reads the adapter's report list directly, so the order and content are the data after
        // sorting and filtering, with amounts printed as doubles such as 500.0.
        for (Report row : report.reportAdapter.reports) {
            shown.add(row.getBillerName() + " " + row.getAmount());
        }
        return shown;
    }

    private static String dialogText() {
        // Joins the latest dialog's visible texts, buttons included, e.g. a message then Cancel
        // then OK gives message|Cancel|OK.
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
    }

    private static List<String> texts(View view, List<String> out) {
        // Depth-first in view order; a parent that is not visible skips its whole subtree, and
        // empty text views are left out so blank labels add no empty parts.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Pairs a printer with the MAC and keeps it as the app's chosen printer, as the printer settings do. */
    private static void choosePrinter(String mac) {
        // Pairs the device and writes the same name and MAC into the preferences the app reads;
        // clearing the static socket and device makes the next print connect to this printer anew.
        Host.pairPrinter("GP-5870", mac);
        Host.setPreference("device_name", "GP-5870");
        Host.setPreference("device_mac", mac);
        BluetoothState.socket = null;
        BluetoothState.device = null;
    }

    /**
     * Lets the printing run its course, the clock moving on, until the printing dialog closes; returns what
     * the printer received.
     */
    private static String awaitPrint(ReportActivity report) {
        // Each new socket the report opens gets its own captured stream, found by polling
        // ReportActivity.bluetoothSocket; comparing with the last seen socket stops the same one
        // being captured twice.
        List<ByteArrayOutputStream> received = new ArrayList<>();
        BluetoothSocket[] seen = {null};
        Runnable listen = () -> {
            if (ReportActivity.bluetoothSocket != null && ReportActivity.bluetoothSocket != seen[0]) {
                seen[0] = ReportActivity.bluetoothSocket;
                received.add(Host.printerInput(seen[0]));
            }
        };
        Host.waitFor(() -> report.progressDialog != null, 5000);
        // Up to 100 rounds while the progress dialog shows, each advancing the main looper clock
        // by 100 ms, so at most about 10 seconds of app time pass.
        for (int i = 0; i < 100 && report.progressDialog.isShowing(); i++) {
            listen.run();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Host.waitFor(() -> false, 20);
        }
        // A last poll after the dialog closes catches a socket opened at the very end, and the 200
        // wait gives pending writes time to land.
        listen.run();
        Host.waitFor(() -> false, 200);
        StringBuilder paper = new StringBuilder();
        for (ByteArrayOutputStream bytes : received) {
            // Each stream is read while holding its lock, which ByteArrayOutputStream's own
            // methods also take, since another thread may still be writing; ISO-8859-1 turns each
            // byte into one char.
            synchronized (bytes) {
                paper.append(bytes.toString(StandardCharsets.ISO_8859_1));
            }
        }
        return paper.toString();
    }
}
