/*
 * Shows an eVoucher report screen with two tabs: SAVED, a list of report rows built from saved
 * vouchers grouped by reference, and BALANCE, one row per voucher amount giving purchased minus
 * sold counts. onCreate sets default dates and filter values, starts EVoucherReportLoader and
 * wires up the tab header. loadSavedReports and loadSavedEvoucherReports each turn a JSON array
 * string into grouped lists kept in public fields, and showTab draws the selected tab from those
 * lists and the current adapter. The option button saves the filter object as JSON in shared
 * preferences and opens a filter screen with request code 1000. onActivityResult reads the edited
 * object back from the same preference key and shows the tab again, while several helper objects
 * are handed this activity instance.
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.ui.adapters.ReportSummaryAdapter;
import app.ui.adapters.SavedEvoucherAdapter;
import app.ui.adapters.TabHeaderAdapter;
import app.request.EVoucherReportLoader;
import app.request.RequestTask;
import app.callbacks.FinishCallback;
import app.report.callbacks.EVoucherActivityHolder;
import app.report.callbacks.EVoucherDateListener;
import app.report.callbacks.EVoucherNoopListener;
import app.report.callbacks.EVoucherResultCallback;
import app.report.callbacks.EVoucherTabListener;
import app.report.callbacks.EVoucherTypeComparator;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.ReprintEVoucherPrintObject;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Utils.Utils;

/**
 * Implements View.OnClickListener itself, so a single onClick switch on the view id handles the
 * three toolbar buttons and both date fields.
 */
public class EVoucherReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Zero is the starting value of the balance totals and the text shown in both totals when the
     * SAVED tab has no adapter.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * selectedTab holds the name last passed to showTab; onClick calls equals on it, so showTab
     * must have run before the option button is pressed.
     */
    public String navigationPath, currentActivity, selectedTab, userType;
    public RecyclerView reportRecyclerView, headerRecyclerView;
    public SavedEvoucherAdapter savedEvoucherAdapter;
    public TextView totalAmountLabel, totalAmountHint, totalCountHint, totalCountLabel, fromView, toView, fromHint, toHint;
    public ConstraintLayout balanceAmountLayout, terminalCountLayout;
    public Toolbar toolbar;
    public ReportSummaryAdapter reportAdapter;
    public ImageButton optionButton, backButton, homeButton;
    /**
     * allReports is only assigned from the filter object read back in onActivityResult; reports
     * holds the rows built and filtered by loadSavedReports.
     */
    public List<Report> allReports;
    public List<Report> reports = new ArrayList<>();
    /**
     * Rows of the BALANCE tab, rebuilt from scratch every time showTab draws that tab.
     */
    public List<SavedEvoucher> savedEvoucherList = new ArrayList<>();

    public TextView titleView, appNameView, emptyView;

    /**
     * Tab header entries; the boolean marks SAVED as the selected header when the screen opens.
     */
    public List<TabHeader> tabHeaders = new ArrayList<>();
    public TabHeaderAdapter headerAdapter;

    /**
     * Each raw list has a filtered twin; loadSavedEvoucherReports fills both with the same row
     * objects at the same indexes, and showTab computes balances from the filtered twins only.
     */
    public List<SavedEvoucherReport> savedEvoucherReports = new ArrayList<>(), filteredSavedEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> allSavedEvoucherReports = new ArrayList<>(), filteredAllSavedEvoucherReports = new ArrayList<>();
    /**
     * The sold and purchased lists hold one row per reference, with count and total kept as total
     * = amount * count.
     */
    public List<SavedEvoucherReport> soldEvoucherReports = new ArrayList<>(), filteredSoldEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> purchasedSavedEvoucherReports = new ArrayList<>(), filteredPurchasedSavedEvoucherReports = new ArrayList<>();
    /**
     * Rows grouped by reference regardless of sold state, rebuilt by loadSavedReports and turned
     * into the SAVED tab's report rows.
     */
    public List<SavedEvoucherReport> aggregatedSavedReports = new ArrayList<>();

    public MerchantUser loggedInUser;

    /**
     * Both dates start at the current moment; they feed the date labels, the default filter range
     * and the loader's range in onCreate.
     */
    public DateTime fromDate = new DateTime();
    public DateTime toDate = new DateTime();

    /**
     * One Gson instance parses and serializes every JSON value here: the logged-in user, voucher
     * records, merchant users and the filter object.
     */
    public Gson jsonHelper = new Gson();
    /**
     * Holds the last filter JSON read back in onActivityResult; onClick builds its JSON in a local
     * variable of the same name instead.
     */
    public String filterObjectJson = null;
    ReprintEVoucherPrintObject ePrintObject = new ReprintEVoucherPrintObject();

    /**
     * Current filter settings: defaults are set in onCreate, then replaced by the object read from
     * shared preferences after the filter screen returns.
     */
    public FilterObject filterObject = new FilterObject();

    /**
     * Filled by parseMerchantUsers and searched by findMerchantUserByName; it is empty until a
     * merchant user list has been parsed.
     */
    public List<MerchantUser> merchantUsers = new ArrayList<>();

    /**
     * Kept so onDestroy can tell whether the static TabHeaderAdapter listener still belongs to
     * this instance.
     */
    private EVoucherTabListener tabListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The TPS390 model gets its own layout, with nested scrolling turned off on the report
        // list; both layouts must contain every view id looked up below.
        if (Build.MODEL.equals("TPS390")) {
            setContentView(R.layout.activity_e_voucher_pos_report);
            reportRecyclerView = (RecyclerView) findViewById(R.id.reportRecycleView);
            ViewCompat.setNestedScrollingEnabled(reportRecyclerView, false);
        } else {
            setContentView(R.layout.activity_e_voucher_report);
            reportRecyclerView = (RecyclerView) findViewById(R.id.reportRecycleView);
        }

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        // The load methods compare this value to "Admin" with equals, so the preference entry must
        // be non-null before they run.
        userType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");
        // Stores null under the filter key, so the preference holds no filter until the option
        // button writes one; the noop listener means nothing runs after this save.
        Utils.saveObjectInSharedPref(this, "filter_object_string", null, new EVoucherNoopListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        optionButton = (ImageButton) toolbar.findViewById(R.id.btnOption);
        // The logged-in user is parsed from JSON in shared preferences and later dereferenced
        // without a null check, so that entry must exist.
        loggedInUser = jsonHelper.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        emptyView = (TextView) findViewById(R.id.emptyLayout);

        // The total rows reuse one include layout, so each hint and label is found inside its own
        // container by the shared ids text_dummy_hint and label.
        totalAmountHint = (TextView) findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.text_dummy_hint);
        totalCountHint = (TextView) findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.text_dummy_hint);
        totalAmountLabel = (TextView) findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.label);
        totalCountLabel = (TextView) findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.label);

        findViewById(R.id.middleLayoutDivider);
        findViewById(R.id.bottomLayoutDivider);

        ConstraintLayout fromLayout = (ConstraintLayout) findViewById(R.id.fromLayout);
        ConstraintLayout toLayout = (ConstraintLayout) findViewById(R.id.toLayout);

        balanceAmountLayout = (ConstraintLayout) findViewById(R.id.balanceAmountLayout);
        terminalCountLayout = (ConstraintLayout) findViewById(R.id.terminalTransactionCountLayout);
        TextView terminalCountLabel = (TextView) findViewById(R.id.terminalTransactionCountLayout).findViewById(R.id.label);
        TextView balanceAmountLabel = (TextView) findViewById(R.id.balanceAmountLayout).findViewById(R.id.label);

        fromView = (TextView) findViewById(R.id.fromLayout).findViewById(R.id.label);
        toView = (TextView) findViewById(R.id.toLayout).findViewById(R.id.label);

        fromHint = (TextView) findViewById(R.id.fromLayout).findViewById(R.id.text_dummy_hint);
        toHint = (TextView) findViewById(R.id.toLayout).findViewById(R.id.text_dummy_hint);
        TextView terminalCountHint = (TextView) terminalCountLayout.findViewById(R.id.text_dummy_hint);
        TextView balanceAmountHint = (TextView) balanceAmountLayout.findViewById(R.id.text_dummy_hint);

        fromHint.setText(getResources().getString(R.string.from));
        toHint.setText(getResources().getString(R.string.to));

        fromHint.setTextColor(getResources().getColor(R.color.black));
        toHint.setTextColor(getResources().getColor(R.color.black));

        fromView.setTextColor(getResources().getColor(R.color.black));
        toView.setTextColor(getResources().getColor(R.color.black));

        fromHint.setBackgroundColor(getResources().getColor(R.color.white));
        toHint.setBackgroundColor(getResources().getColor(R.color.white));

        headerRecyclerView = (RecyclerView) findViewById(R.id.headerRecycleView);

        // The toolbar shows the navigation path and screen name passed as intent extras.
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        findViewById(R.id.fromLayout).setOnClickListener(this);
        findViewById(R.id.toLayout).setOnClickListener(this);

        // Both labels show today's date through Utils.formatDate, and the same strings seed the
        // filter's date range.
        toView.setText(Utils.formatDate(this, toDate));
        fromView.setText(Utils.formatDate(this, fromDate));

        filterObject.setFromDate(Utils.formatDate(this, fromDate));
        filterObject.setToDate(Utils.formatDate(this, toDate));
        // Default filter: every biller, rows with a reference only, descending order, and both
        // mCash and SmartCash rows included.
        filterObject.setBillerName("All");
        filterObject.setSuccess(true);
        filterObject.setAscending(false);
        filterObject.setMCash(true);
        filterObject.setSmartCash(true);
        // Admins start with every merchant user selected; others start with their own "first last"
        // name, the same form findMerchantUserByName matches against.
        filterObject.setMerchantUser(Utils.getUserType(loggedInUser.getMerchantUserId()).equals("Admin")
                ? "All" : (loggedInUser.getFirstName() + " " + loggedInUser.getLastName()));

        // Starts loading the report for the merchant id and both dates rendered with the
        // normal_date_pattern string; the holder gives the loader access to this activity.
        EVoucherReportLoader eVoucherReportLoader = new EVoucherReportLoader(this, new EVoucherActivityHolder(this), loggedInUser.getMerchantId(), fromDate.toString(getString(R.string.normal_date_pattern)), toDate.toString(getString(R.string.normal_date_pattern)));
        eVoucherReportLoader.execute();

        // Initial hint texts for the SAVED tab; showTab sets them again for whichever tab it
        // draws.
        totalAmountHint.setText("Total Transaction Amount");
        totalCountHint.setText("Total Transaction Count");

        tabHeaders.add(new TabHeader("SAVED", true));
        tabHeaders.add(new TabHeader("BALANCE", false));
        headerAdapter = new TabHeaderAdapter(tabHeaders, this, 2);
        headerRecyclerView.setAdapter(headerAdapter);
        // The manager is created vertical and then switched to horizontal, so the tab headers lay
        // out in a row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        headerRecyclerView.setLayoutManager(layoutManager);
        tabListener = new EVoucherTabListener(this);
        // The listener lives in a static field, so it outlives this activity unless onDestroy
        // clears it.
        TabHeaderAdapter.listener = tabListener;

    }

    /**
     * Rebuilds the balance source lists from a JSON array string of voucher records. Every list is
     * replaced before the null check, so a null input leaves all of them empty. Non-admins skip
     * records that belong to other merchant users, and everyone skips records missing sold, type,
     * amount or purchase time.
     */
    public final void loadSavedEvoucherReports(String savedReport) {

        reports = new ArrayList<>();
        purchasedSavedEvoucherReports = new ArrayList<>();
        filteredPurchasedSavedEvoucherReports = new ArrayList<>();
        soldEvoucherReports = new ArrayList<>();
        filteredSoldEvoucherReports = new ArrayList<>();
        allSavedEvoucherReports = new ArrayList<>();
        filteredAllSavedEvoucherReports = new ArrayList<>();
        savedEvoucherReports = new ArrayList<>();
        filteredSavedEvoucherReports = new ArrayList<>();

        if (savedReport == null) {
            return;
        }

        try {
            JSONArray savedReportsArray = new JSONArray(savedReport);

            if (savedReportsArray.length() > 0) {
                for (int i = 0; i < savedReportsArray.length(); i++) {
                    // Each element is read as a string and parsed with Gson, so each element must
                    // be a JSON object shaped like SavedEvoucherReport.
                    SavedEvoucherReport savedEvoucherReport = jsonHelper.fromJson(savedReportsArray.getString(i), SavedEvoucherReport.class);

                    // The admin and non-admin branches group records the same way; only the
                    // non-admin branch first drops records that belong to another merchant user.
                    if (userType.equals("Admin")) {

                        if (savedEvoucherReport.getSold() == null || savedEvoucherReport.getType() == null || savedEvoucherReport.getAmount() == null || savedEvoucherReport.getPurchaseDateTime() == null) {
                            continue;
                        }

                        // Purchase rows are looked up by reference, so they group per reference; a
                        // null reference never matches and always starts a new row.
                        Integer purchasedIndex = findReportIndex(savedEvoucherReport, purchasedSavedEvoucherReports);
                        Integer soldIndex = null;
                        SavedEvoucherReport report = new SavedEvoucherReport();

                        // An unsold record adds its own count-1 row to the saved lists; a sold
                        // record looks up its reference among the sold rows instead.
                        if (!savedEvoucherReport.getSold()) {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            savedEvoucherReports.add(report);
                            filteredSavedEvoucherReports.add(report);
                        } else {
                            soldIndex = findReportIndex(savedEvoucherReport, soldEvoucherReports);
                        }

                        // soldIndex stays null for unsold records, so they reach the else branch,
                        // where the sold check keeps them out of the sold lists.
                        if (soldIndex != null) {

                            if (savedEvoucherReport.getSold()) {
                                report = soldEvoucherReports.get(soldIndex);
                                Integer count = report.getCount();
                                // The pre-increment bumps the count before the multiply: a row of
                                // amount 50 with count 2 becomes count 3 and total 150.
                                report.setTotal(report.getAmount() * (++count));
                                report.setCount(count);
                                soldEvoucherReports.set(soldIndex, report);
                                // The filtered twin shares indexes with the raw list, so
                                // overwriting the same slot keeps both in step.
                                filteredSoldEvoucherReports.set(soldIndex, report);
                            }

                        } else {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            if (savedEvoucherReport.getSold()) {
                                soldEvoucherReports.add(report);
                                filteredSoldEvoucherReports.add(report);
                            }
                        }

                        // Every kept record counts as purchased whether or not it was sold, so a
                        // reference's purchase row ends with a count equal to all of its records.
                        if (purchasedIndex != null) {
                            report = purchasedSavedEvoucherReports.get(purchasedIndex);
                            Integer count = report.getCount();
                            report.setTotal(report.getAmount() * (++count));
                            report.setCount(count);
                            purchasedSavedEvoucherReports.set(purchasedIndex, report);
                            filteredPurchasedSavedEvoucherReports.set(purchasedIndex, report);
                        } else {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            purchasedSavedEvoucherReports.add(report);
                            filteredPurchasedSavedEvoucherReports.add(report);
                        }

                        // The unsold originals, not the count-1 copies, go to the all-saved lists,
                        // which showTab walks to build the balance rows.
                        if (!savedEvoucherReport.getSold()) {
                            allSavedEvoucherReports.add(savedEvoucherReport);
                            filteredAllSavedEvoucherReports.add(savedEvoucherReport);
                        }
                    } else {

                        // getMerchantUserId is called on each record without a null check, so
                        // every record must carry a merchant user id here.
                        if (!savedEvoucherReport.getMerchantUserId().equals(loggedInUser.getMerchantUserId())) {
                            continue;
                        }

                        if (savedEvoucherReport.getSold() == null || savedEvoucherReport.getType() == null || savedEvoucherReport.getAmount() == null || savedEvoucherReport.getPurchaseDateTime() == null) {
                            continue;
                        }

                        Integer purchasedIndex = findReportIndex(savedEvoucherReport, purchasedSavedEvoucherReports);
                        Integer soldIndex = null;
                        SavedEvoucherReport report = new SavedEvoucherReport();

                        if (!savedEvoucherReport.getSold()) {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            savedEvoucherReports.add(report);
                            filteredSavedEvoucherReports.add(report);

                        } else {
                            soldIndex = findReportIndex(savedEvoucherReport, soldEvoucherReports);
                        }

                        if (soldIndex != null) {
                            if (savedEvoucherReport.getSold()) {
                                report = soldEvoucherReports.get(soldIndex);
                                Integer count = report.getCount();
                                report.setTotal(report.getAmount() * (++count));
                                report.setCount(count);
                                soldEvoucherReports.set(soldIndex, report);
                                filteredSoldEvoucherReports.set(soldIndex, report);
                            }

                        } else {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            if (savedEvoucherReport.getSold()) {
                                soldEvoucherReports.add(report);
                                filteredSoldEvoucherReports.add(report);
                            }

                        }

                        if (purchasedIndex != null) {
                            report = purchasedSavedEvoucherReports.get(purchasedIndex);
                            Integer count = report.getCount();
                            report.setTotal(report.getAmount() * (++count));
                            report.setCount(count);
                            purchasedSavedEvoucherReports.set(purchasedIndex, report);
                            filteredPurchasedSavedEvoucherReports.set(purchasedIndex, report);
                        } else {
                            report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                    savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                    savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                            purchasedSavedEvoucherReports.add(report);
                            filteredPurchasedSavedEvoucherReports.add(report);
                        }

                        if (!savedEvoucherReport.getSold()) {
                            allSavedEvoucherReports.add(savedEvoucherReport);
                            filteredAllSavedEvoucherReports.add(savedEvoucherReport);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error only prints the stack trace; the lists keep the rows added before the
            // failing element.
            e.printStackTrace();
        }

    }

    /**
     * Static helper that rebuilds the SAVED tab of the given activity from a JSON array string. It
     * groups records by reference into aggregatedSavedReports, turns each group into a Report row,
     * applies the filter object's payment flags, biller, merchant user, reference and transaction
     * id, then installs a new ReportSummaryAdapter. A null string leaves both lists empty and
     * skips showTab.
     */
    public static void loadSavedReports(EVoucherReportActivity eVoucherReportActivity, Context mContext, String savedReport) {


        eVoucherReportActivity.reports = new ArrayList<>();
        eVoucherReportActivity.aggregatedSavedReports = new ArrayList<>();

        if (savedReport != null) {
            try {

                JSONArray savedReportsArray = new JSONArray(savedReport);

                if (savedReportsArray.length() > 0) {
                    for (int i = 0; i < savedReportsArray.length(); i++) {

                        SavedEvoucherReport savedEvoucherReport = eVoucherReportActivity.jsonHelper.fromJson(savedReportsArray.getString(i), SavedEvoucherReport.class);

                        if (eVoucherReportActivity.userType.equals("Admin")) {

                            // Only type and amount are required here, unlike
                            // loadSavedEvoucherReports, so records are grouped whatever their sold
                            // state.
                            if (savedEvoucherReport.getType() == null || savedEvoucherReport.getAmount() == null) {
                                continue;
                            }

                            // Grouping by reference: three records sharing reference R and amount
                            // 100 end as one row with count 3 and total 300.
                            Integer purchasedIndex = eVoucherReportActivity.findReportIndex(savedEvoucherReport, eVoucherReportActivity.aggregatedSavedReports);
                            SavedEvoucherReport report = new SavedEvoucherReport();
                            if (purchasedIndex != null) {
                                report = eVoucherReportActivity.aggregatedSavedReports.get(purchasedIndex);
                                Integer count = report.getCount();
                                report.setTotal(report.getAmount() * (++count));
                                report.setCount(count);
                                eVoucherReportActivity.aggregatedSavedReports.set(purchasedIndex, report);
                            } else {
                                report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                        savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                        savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                                eVoucherReportActivity.aggregatedSavedReports.add(report);
                            }
                        } else {

                            if (!savedEvoucherReport.getMerchantUserId().equals(eVoucherReportActivity.loggedInUser.getMerchantUserId())) {
                                continue;
                            }

                            if (savedEvoucherReport.getType() == null || savedEvoucherReport.getAmount() == null) {
                                continue;
                            }

                            Integer purchasedIndex = eVoucherReportActivity.findReportIndex(savedEvoucherReport, eVoucherReportActivity.aggregatedSavedReports);
                            SavedEvoucherReport report = new SavedEvoucherReport();
                            if (purchasedIndex != null) {
                                report = eVoucherReportActivity.aggregatedSavedReports.get(purchasedIndex);
                                Integer count = report.getCount();
                                report.setTotal(report.getAmount() * (++count));
                                report.setCount(count);
                                eVoucherReportActivity.aggregatedSavedReports.set(purchasedIndex, report);
                            } else {
                                report = new SavedEvoucherReport(savedEvoucherReport.getAmount(), savedEvoucherReport.getType(), 1, savedEvoucherReport.getAmount(),
                                        savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getIssueDateTime(), savedEvoucherReport.getReference(),
                                        savedEvoucherReport.getMcashTransactionId(), savedEvoucherReport.getSerial(), savedEvoucherReport.getMerchantUserId(), savedEvoucherReport.getMode());
                                eVoucherReportActivity.aggregatedSavedReports.add(report);
                            }
                        }
                    }


                    // A group of one becomes a singular "evoucher" row and larger groups a plural
                    // "evouchers" row; both carry the first record's times, ids and reference with
                    // the group's amount and total.
                    for (SavedEvoucherReport savedReport1 : eVoucherReportActivity.aggregatedSavedReports) {
                        if (savedReport1.getCount() == 1) {
                            eVoucherReportActivity.reports.add(new Report("evoucher",
                                    savedReport1.getPurchaseDateTime(),
                                    savedReport1.getIssueDateTime(),
                                    savedReport1.getIssueDateTime(),
                                    Double.parseDouble(String.valueOf(savedReport1.getAmount())),
                                    "Mobitel Saved eVoucher",
                                    Double.parseDouble(String.valueOf(savedReport1.getTotal())),
                                    "1000",
                                    savedReport1.getMcashTransactionId(),
                                    savedReport1.getReference(),
                                    "mcash", savedReport1.getMerchantUserId(), savedReport1.getMode(), "Single", "telco.mobitel.saved_evoucher"));
                        } else {
                            eVoucherReportActivity.reports.add(new Report("evouchers",
                                    savedReport1.getPurchaseDateTime(),
                                    savedReport1.getIssueDateTime(),
                                    savedReport1.getIssueDateTime(),
                                    Double.parseDouble(String.valueOf(savedReport1.getAmount())),
                                    "Mobitel Saved eVouchers",
                                    Double.parseDouble(String.valueOf(savedReport1.getTotal())),
                                    "1000",
                                    savedReport1.getMcashTransactionId(),
                                    savedReport1.getReference(),
                                    "mcash", savedReport1.getMerchantUserId(), savedReport1.getMode(), "Single", "telco.mobitel.saved_evoucher"));
                        }
                    }

                    // Payment-flag filtering runs first and returns the list already sorted by the
                    // filter's ascending flag.
                    eVoucherReportActivity.reports = eVoucherReportActivity.filterByPaymentFlags(eVoucherReportActivity.reports);

                    // The biller filter applies only when a specific biller is chosen; "All"
                    // leaves the list unchanged.
                    if (!eVoucherReportActivity.filterObject.getBillerName().equals("All")) {
                        eVoucherReportActivity.reports = Utils.filterReportsByBillerName(eVoucherReportActivity.filterObject.getBillerName(), eVoucherReportActivity.reports);
                    }

                    // When a single merchant user is named, admins filter by that user's id and
                    // everyone else by their own id.
                    if (eVoucherReportActivity.filterObject.getMerchantUser() != null && !eVoucherReportActivity.filterObject.getMerchantUser().equals("All")) {
                        if (Utils.getUserType(eVoucherReportActivity.loggedInUser.getMerchantUserId()).equals("Admin")) {

                            // A cached user list is parsed at once; otherwise a get_merchant_users
                            // request is started and the lookup below searches whatever
                            // merchantUsers holds at that moment, so no match leaves the rows
                            // unfiltered by user.
                            String savedMerchantUsersString = Utils.getObjectFromSharedPref(eVoucherReportActivity, "merchant_users_string");
                            if (savedMerchantUsersString != null) {
                                eVoucherReportActivity.parseMerchantUsers(savedMerchantUsersString);
                            } else {
                                new RequestTask(eVoucherReportActivity, "get_merchant_users", new EVoucherResultCallback(eVoucherReportActivity), eVoucherReportActivity.loggedInUser.getMerchantId()).execute();
                            }

                            if (eVoucherReportActivity.filterObject.getMerchantUser() != null && !eVoucherReportActivity.filterObject.getMerchantUser().equals("All")) {
                                MerchantUser merchantUser = eVoucherReportActivity.findMerchantUserByName(eVoucherReportActivity.filterObject.getMerchantUser());
                                if (merchantUser != null) {
                                    eVoucherReportActivity.reports = Utils.filterReportsByMerchantUser(merchantUser.getMerchantUserId(), eVoucherReportActivity.reports);
                                }
                            }

                        } else {
                            eVoucherReportActivity.reports = Utils.filterReportsByMerchantUser(eVoucherReportActivity.loggedInUser.getMerchantUserId(), eVoucherReportActivity.reports);
                        }
                    }

                    // The reference and transaction id filters apply only when those values are
                    // set.
                    if (eVoucherReportActivity.filterObject.getReference() != null) {
                        eVoucherReportActivity.reports = Utils.filterReportsByReference(eVoucherReportActivity.filterObject.getReference(), eVoucherReportActivity.reports);
                    }

                    if (eVoucherReportActivity.filterObject.getTransactionId() != null) {
                        eVoucherReportActivity.reports = Utils.filterReportsByTransactionId(eVoucherReportActivity.filterObject.getTransactionId(), eVoucherReportActivity.reports);
                    }

                    // The filtered rows are stored on the filter object, which onClick later
                    // serializes; the adapter gets its own copy of the list.
                    eVoucherReportActivity.filterObject.setAllReports(eVoucherReportActivity.reports);
                    eVoucherReportActivity.reportAdapter = new ReportSummaryAdapter(eVoucherReportActivity, "Saved", new ArrayList<>(eVoucherReportActivity.reports));
                    eVoucherReportActivity.reportRecyclerView.setAdapter(eVoucherReportActivity.reportAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(eVoucherReportActivity, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    eVoucherReportActivity.reportRecyclerView.setLayoutManager(layoutManager);
                    // Emptiness here is judged on the grouped rows before filtering; showTab also
                    // checks the adapter's rows.
                    if (eVoucherReportActivity.aggregatedSavedReports.size() == 0) {
                        eVoucherReportActivity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        eVoucherReportActivity.emptyView.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This call sits outside the try, so the SAVED tab is drawn even when parsing failed,
            // using whatever reportAdapter holds then.
            eVoucherReportActivity.showTab("SAVED");
        }
    }

    /**
     * Switches the visible tab and recomputes its totals, hints and list. The SAVED branch reuses
     * reportAdapter and sums its row amounts; any other name is treated as the balance tab and
     * rebuilds savedEvoucherList from the filtered lists. Each empty case shows emptyView and
     * returns before the final line can hide it.
     */
    public final void showTab(String tabName) {

        this.selectedTab = tabName;

        if (tabName.equals("SAVED")) {
            optionButton.setVisibility(View.VISIBLE);
            findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
            totalAmountHint.setText("Total Transaction Amount");
            totalCountHint.setText("Total Transaction Count");

            if (reportAdapter != null) {
                // Amounts are summed through Utils.calculateTwoDoubleValues rather than plain
                // addition; the count is the number of adapter rows.
                Double totalAmount = 0.0;
                for (Report report : reportAdapter.reports) {
                    totalAmount = Utils.calculateTwoDoubleValues(totalAmount, report.getAmount());
                }
                totalAmountLabel.setText("Rs " + Utils.getAmountWithCurrencyFormat(String.valueOf(totalAmount)));
                totalCountLabel.setText(String.valueOf(reportAdapter.reports.size()));
                reportRecyclerView.setAdapter(reportAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                reportRecyclerView.setLayoutManager(layoutManager);
            } else {
                // Without an adapter, the list is cleared and both totals read 0.
                reportRecyclerView.setAdapter(null);
                totalAmountLabel.setText(DEFAULT_INT + "");
                totalCountLabel.setText(DEFAULT_INT + "");
            }

            if (aggregatedSavedReports.size() == 0 || reportAdapter == null || reportAdapter.reports.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

        } else {

            totalAmountHint.setText("Total Saved eVoucher Value");
            totalCountHint.setText("Total Saved eVoucher Count");

            // Only admins get the option button on the balance tab, and the date row is hidden
            // there.
            if (Utils.getUserType(loggedInUser.getMerchantUserId()).equals("Admin")) {
                optionButton.setVisibility(View.VISIBLE);
            } else {
                optionButton.setVisibility(View.GONE);
            }

            findViewById(R.id.topLayout).setVisibility(View.GONE);

            savedEvoucherList = new ArrayList<>();
            int totalPurchasedAmount = DEFAULT_INT;
            int totalPurchasedCount = DEFAULT_INT;

            // Walks the filtered unsold records and skips those without a reference; once a row
            // exists for an amount, later records with that amount add nothing.
            for (SavedEvoucherReport savedEvoucherReport : filteredAllSavedEvoucherReports) {

                if (savedEvoucherReport.getReference() == null) {
                    continue;
                }
                Integer index = null;
                // Rows are keyed by the amount's string form, which is also stored as the row's
                // type.
                String type = String.valueOf(savedEvoucherReport.getAmount());
                if (savedEvoucherList.size() != 0) {
                    for (int j = 0; j < savedEvoucherList.size(); j++) {
                        if (savedEvoucherList.get(j).getType().equals(type)) {
                            index = j;
                            break;
                        }
                    }
                }

                // One row per voucher amount: balance is purchased count minus sold count
                if (index == null) {
                    Integer totalPurchased = DEFAULT_INT;
                    Integer totalSold = DEFAULT_INT;
                    Integer balance = DEFAULT_INT;
                    for (SavedEvoucherReport eVoucherReport : filteredPurchasedSavedEvoucherReports) {
                        // The match goes through Integer.equals, so it holds only when getAmount
                        // yields an Integer of the same value.
                        if (Integer.valueOf(String.valueOf(savedEvoucherReport.getAmount())).equals(eVoucherReport.getAmount())) {
                            totalPurchased += eVoucherReport.getCount();
                        }
                    }

                    for (SavedEvoucherReport eVoucherReport : filteredSoldEvoucherReports) {
                        if (Integer.valueOf(String.valueOf(savedEvoucherReport.getAmount())).equals(eVoucherReport.getAmount())) {
                            totalSold += eVoucherReport.getCount();
                        }
                    }

                    // Example: purchase rows of amount 100 with counts 3 and 2 and a sold row of
                    // count 1 give a balance of 5 - 1 = 4.
                    balance = totalPurchased - totalSold;

                    // A zero balance adds no row, while a negative balance still does.
                    if (balance != DEFAULT_INT) {
                        SavedEvoucher savedEvoucher = new SavedEvoucher(String.valueOf(savedEvoucherReport.getAmount()), balance, savedEvoucherReport.getPurchaseDateTime(), savedEvoucherReport.getReference());
                        savedEvoucherList.add(savedEvoucher);
                        // The SavedEvoucher amount field holds the balance count, so in the
                        // example the count total rises by 4 and the value total by 100 * 4 = 400.
                        totalPurchasedCount += savedEvoucher.getAmount();
                        totalPurchasedAmount += Integer.valueOf(savedEvoucher.getType()) * savedEvoucher.getAmount();
                    }
                }
            }

            // Rows are ordered with EVoucherTypeComparator before the adapter is built.
            Collections.sort(savedEvoucherList, EVoucherTypeComparator.INSTANCE);

            savedEvoucherAdapter = new SavedEvoucherAdapter(savedEvoucherList, this);
            reportRecyclerView.setAdapter(savedEvoucherAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            reportRecyclerView.setLayoutManager(layoutManager);

            // The value total is an int, so it is shown with a fixed ".00" suffix instead of the
            // currency formatter used on the SAVED tab.
            totalAmountLabel.setText("Rs " + totalPurchasedAmount + ".00");
            totalCountLabel.setText(String.valueOf(totalPurchasedCount));

            if (savedEvoucherList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

        }
        emptyView.setVisibility(View.GONE);

    }

    /**
     * Compares against the "first last" form used for merchant user names in the filter; returns
     * the first match, or null when nothing matches, including when the list is still empty.
     */
    public MerchantUser findMerchantUserByName(String merchantUserName) {

        for (MerchantUser merchantUser : merchantUsers) {
            if ((merchantUser.getFirstName() + " " + merchantUser.getLastName()).equals(merchantUserName)) {
                return merchantUser;
            }
        }

        return null;
    }

    /**
     * Returns the index of the first row with an equal non-null reference, or null; an empty list
     * or a null reference on either side never matches, so such a record starts a new row in the
     * callers.
     */
    public final Integer findReportIndex(SavedEvoucherReport newReport, List<SavedEvoucherReport> existingReports) {
        if (existingReports.size() == 0) {
            return null;
        }

        for (int i = 0; i < existingReports.size(); i++) {
            SavedEvoucherReport existingReport = existingReports.get(i);

            if (existingReport.getReference() != null && newReport.getReference() != null) {
                if (existingReport.getReference().equals(newReport.getReference())) {
                    return i;
                }
            }
        }

        return null;
    }

    /**
     * Replaces merchantUsers with users parsed by Gson from a JSON array string; on a JSON error
     * the list keeps the users read before the failing element.
     */
    public final void parseMerchantUsers(String merchantUsersString) {
        merchantUsers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(merchantUsersString);
            for (int i = 0; i < array.length(); i++) {
                MerchantUser merchantUser = jsonHelper.fromJson(array.getString(i), MerchantUser.class);
                merchantUsers.add(merchantUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps mCash rows (non-null mCash transaction id) and SmartCash rows (non-null Sampath
     * transaction id) when their flag is on, taking rows with a reference when success is set and
     * rows without one otherwise. The two checks are independent, so a row that passes both is
     * added twice. Returns a new list sorted with Utils.ascendingSort or descendingSort.
     */
    public final List<Report> filterByPaymentFlags(List<Report> filterReportList) {
        List<Report> reports = new ArrayList<>();
        final List<SavedEvoucherReport> savedReports = new ArrayList<>();

        for (Report report : filterReportList) {

            if (filterObject.isMCash()) {

                if (report.getMcashTransactionId() != null) {
                    if (filterObject.isSuccess()) {
                        if (report.getReference() != null) {
                            reports.add(report);
                        }
                    } else {
                        if (report.getReference() == null) {
                            reports.add(report);
                        }
                    }
                }
            }

            if (filterObject.isSmartCash()) {

                if (report.getSampathTransactionId() != null) {
                    if (filterObject.isSuccess()) {
                        if (report.getReference() != null) {
                            reports.add(report);
                        }
                    } else {
                        if (report.getReference() == null) {
                            reports.add(report);
                        }
                    }
                }
            }
        }

        return filterObject.isAscending() ? Utils.ascendingSort(reports) : Utils.descendingSort(reports);
    }

    /**
     * Delegates to the dispatcher, so the toolbar back button and the system back take the same
     * route.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.btnHome:
                // Home opens HomeActivity through Utils.navigateWithoutHistory.
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;

            case R.id.btnOption:

                // The tab is written into the filter object so onActivityResult can pick its
                // branch from the object it reads back.
                filterObject.setSelectedTab(selectedTab);
                String filterObjectJson;
                FinishCallback filterCallback;

                // SAVED sends the filter as is; the balance tab first attaches all eight raw and
                // filtered lists so they travel in the same JSON and come back in
                // onActivityResult.
                if (selectedTab.equals("SAVED")) {
                    filterObjectJson = jsonHelper.toJson(filterObject);
                    filterCallback = new FinishCallback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(EVoucherReportActivity.this, FiltersActivity.class);
                            intent.putExtra("navigation_path", navigationPath);
                            intent.putExtra("current_activity", currentActivity);
                            // Request code 1000 is the only one onActivityResult handles.
                            startActivityForResult(intent, 1000);
                        }
                    };
                } else {
                    filterObject.setAllSavedEVocherReports(allSavedEvoucherReports);
                    filterObject.setFilteredAllSavedEVocherReports(filteredAllSavedEvoucherReports);
                    filterObject.setSoldEVoucherReports(soldEvoucherReports);
                    filterObject.setFilteredSoldEVoucherReports(filteredSoldEvoucherReports);
                    filterObject.setPurchasedSavedEvoucherReports(purchasedSavedEvoucherReports);
                    filterObject.setFilteredPurchasedSavedEvoucherReports(filteredPurchasedSavedEvoucherReports);
                    filterObject.setSavedEvoucherReports(savedEvoucherReports);
                    filterObject.setFilteredSavedEvoucherReports(filteredSavedEvoucherReports);
                    filterObjectJson = jsonHelper.toJson(filterObject);
                    filterCallback = new FinishCallback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(EVoucherReportActivity.this, BalanceFilterActivity.class);
                            intent.putExtra("navigation_path", navigationPath);
                            intent.putExtra("current_activity", currentActivity);
                            startActivityForResult(intent, 1000);
                        }
                    };
                }

                // The filter screen is started from the callback passed to this save, so its
                // launch follows the write of the JSON under filter_object_string.
                Utils.saveObjectInSharedPref(this, "filter_object_string", filterObjectJson, filterCallback);
                break;

            case R.id.fromLayout:
                showDatePicker("from");
                break;

            case R.id.toLayout:
                showDatePicker("to");
                break;
        }
    }

    /**
     * Acts on request code 1000 with a non-null intent, whatever the result code; the filter
     * itself is read from shared preferences, not from the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1000) {

            if (intent != null) {

                filterObjectJson = Utils.getObjectFromSharedPref(this, "filter_object_string");
                // Replaces the whole filter object, so every later load and filter step uses the
                // settings saved by the filter screen.
                filterObject = jsonHelper.fromJson(filterObjectJson, FilterObject.class);

                if (filterObject.getSelectedTab().equals("SAVED")) {

                    toView.setText(filterObject.getToDate());
                    fromView.setText(filterObject.getFromDate());

                    List<Report> filteredReports = new ArrayList<>();
                    allReports = filterObject.getAllReports();

                    // getFiltersReports is called without a null check, so the returned filter
                    // must carry that list.
                    if (filterObject.getFiltersReports().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    filteredReports = filterObject.getFiltersReports();
                    // If the SAVED tab never loaded, an empty adapter is created here; showTab
                    // below attaches it to the list.
                    if (reportAdapter == null) {
                        reportAdapter = new ReportSummaryAdapter(this, "Saved", new ArrayList<Report>());
                    }
                    reportAdapter.reports.clear();
                    reportAdapter.reports.addAll(filteredReports);
                    reportAdapter.notifyDataSetChanged();
                    Double totalAmount = 0.0;
                    for (Report report : reportAdapter.reports) {
                        totalAmount = Utils.calculateTwoDoubleValues(totalAmount, report.getAmount());
                    }
                    // This label has no "Rs " prefix, but showTab at the end rewrites both totals
                    // for the SAVED tab.
                    totalAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totalAmount)));
                    totalCountLabel.setText(String.valueOf(reportAdapter.reports.size()));

                } else {

                    // Balance tab: the eight lists are taken back from the filter object, and
                    // showTab recomputes balances from the filtered ones.
                    allSavedEvoucherReports = filterObject.getAllSavedEVocherReports();
                    filteredAllSavedEvoucherReports = filterObject.getFilteredAllSavedEVocherReports();
                    soldEvoucherReports = filterObject.getSoldEVoucherReports();
                    filteredSoldEvoucherReports = filterObject.getFilteredSoldEVoucherReports();
                    purchasedSavedEvoucherReports = filterObject.getPurchasedSavedEvoucherReports();
                    filteredPurchasedSavedEvoucherReports = filterObject.getFilteredPurchasedSavedEvoucherReports();
                    savedEvoucherReports = filterObject.getSavedEvoucherReports();
                    filteredSavedEvoucherReports = filterObject.getFilteredSavedEvoucherReports();
                }

                // Redraws whichever tab was selected when the filter screen was opened.
                showTab(filterObject.getSelectedTab());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar texts are applied again from the intent extras each time the screen resumes.
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only if it still belongs to this instance, so a newer
        // instance's listener is left in place.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    /**
     * Opens a date dialog at today's date, not at the current from or to value;
     * EVoucherDateListener receives this activity, a fresh calendar and the "from" or "to" tag.
     */
    public void showDatePicker(String typeOfDate) {
        Calendar mCalendar = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();

        DatePickerDialog picker = new DatePickerDialog(this, new EVoucherDateListener(this, selectedCalendar, typeOfDate),
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));

        picker.show();
    }
}
