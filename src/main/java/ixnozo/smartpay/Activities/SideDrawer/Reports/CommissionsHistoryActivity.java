/*
 * Shows a merchant's commission history as two tabs: ACTIVITY, a list of individual reports, and
 * SUMMARY, per-biller totals. loadReports starts an EvoucherReportTask for the fromDate–toDate
 * range and sends its results to a CommissionsHistoryResultListener. addCommissionReport appends
 * accepted reports to both allReports and filteredReports. applyFilters narrows allReports using
 * filterObject, then rebuilds the totals, summaries, adapters and tab visibility. Editing the
 * filter saves filterObject as JSON under the shared-pref key "filter_object_string" and starts
 * FiltersActivity with request code 1000. onActivityResult reads that key back and redraws from
 * the filtered list it holds.
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.report.callbacks.CommissionDateListener;
import app.report.callbacks.CommissionSummaryBillerComparator;
import app.report.callbacks.CommissionTabSelectListener;
import app.report.callbacks.CommissionsHistoryNoOpCallback;
import app.report.callbacks.CommissionsHistoryResultListener;
import app.report.callbacks.CommissionsHistoryRetryListener;
import app.ui.adapters.BillerFieldAdapter;
import app.ui.adapters.CommissionReportAdapter;
import app.ui.adapters.CommissionSummaryAdapter;
import app.ui.adapters.TabHeaderAdapter;
import app.callbacks.DialogController;
import app.callbacks.FinishCallback;
import app.database.SmartPayDatabase;
import app.request.EvoucherReportTask;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.CommissionSummaryObject;
import ixnozo.smartpay.Entities.CommissionTotalValue;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles its own clicks: back, home, the options menu and the from/to date layouts all route
 * through onClick.
 */
public class CommissionsHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    // UI components
    public RecyclerView headerRecycler, reportRecycler, summaryRecycler;
    public ImageButton backButton, homeButton, optionButton;
    public TextView emptyView, appNameView, titleView, fromLabel, toLabel;

    // Adapters and data holders
    public Toolbar toolbar;
    public TabHeaderAdapter headerAdapter;
    /**
     * Kept so that onDestroy can clear the static TabHeaderAdapter.listener only while it still
     * points at this activity's listener.
     */
    private CommissionTabSelectListener tabListener;
    public CommissionReportAdapter reportAdapter;
    public CommissionSummaryAdapter summaryAdapter;

    // Reports and filtering
    public List<TabHeader> tabHeaders = new ArrayList<>();
    /**
     * Rebuilt on every applyFilters call. It starts equal to allReports because
     * addCommissionReport adds each accepted report to both lists.
     */
    public List<Report> filteredReports = new ArrayList<>();
    /**
     * The unfiltered source that applyFilters reads. onActivityResult replaces it with the list
     * carried inside the returned filter.
     */
    public List<Report> allReports = new ArrayList<>();
    /**
     * Replaced by a new list on every buildSummaries call, so it always describes the report list
     * most recently passed there.
     */
    public List<CommissionSummaryObject> commissionSummaries = new ArrayList<>();

    // User data
    public MerchantUser merchantUser;
    /**
     * selectedTab is set only by showTab and is read with equals in applyFilters, so showTab must
     * run first; onCreate does this with "ACTIVITY". userType must be non-null because onCreate
     * calls equals on it.
     */
    public String selectedTab, userType;

    // Activity metadata
    public String navigationPath, currentActivity;

    // Data formatting and parsing
    public org.joda.time.DateTime fromDate = new org.joda.time.DateTime();
    /**
     * Both dates start at the moment the activity object is built. loadReports passes them to the
     * report task.
     */
    public org.joda.time.DateTime toDate = new org.joda.time.DateTime();
    public Gson jsonConverter = new Gson();
    /**
     * Holds the last filter JSON read in onActivityResult.
     */
    public String savedFilterString = null;
    public SmartPayDatabase database;
    /**
     * Shared by applyFilters, the onFilter save path and onActivityResult. onActivityResult
     * replaces the whole object with the one parsed from shared prefs.
     */
    public FilterObject filterObject = new FilterObject();

    // UI values
    public TextView commissionAmountView;
    public TextView transactionAmountView;
    public TextView fromHint, toHint, transactionAmountHint, commissionAmountHint;

    // Layout components
    public ConstraintLayout balanceAmountLayout, terminalCountLayout;

    public CommissionsHistoryActivity() {
        new AtomicInteger(0);
    }

    // Adds the report to the lists unless it is an app or terminal payment or a subscription
    public static void addCommissionReport(CommissionsHistoryActivity activity, Report report) {
        if (report.getBillerName() != null) {
            switch (report.getBillerName()) {
                case "Manual Terminal Payment":
                case "Manual App Payment":
                case "Smart Pay App Payment":
                case "Terminal Subscription":
                case "Smart Pay Terminal Payment":
                case "App Subscription":
                    break;
                default:
                    activity.filteredReports.add(report);
                    activity.allReports.add(report);
                    break;
            }
        }
    }

    //this method called when the activity loads
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_commissions_report);

        //initialize recycler views
        reportRecycler = findViewById(R.id.reportRecycleView);
        summaryRecycler = findViewById(R.id.summaryRecycleView);
        // Hidden at start because the ACTIVITY tab, which shows reportRecycler, is the default.
        summaryRecycler.setVisibility(View.GONE);

        database = new SmartPayDatabase(CommissionsHistoryActivity.this);
        userType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");

        //get the variables from the intent
        Intent intent = getIntent();
        navigationPath = intent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        // Writing null under this key at start means onActivityResult only sees a filter that was
        // saved after this activity's own onFilter step.
        Utils.saveObjectInSharedPref(CommissionsHistoryActivity.this, "filter_object_string", null, new CommissionsHistoryNoOpCallback(this));

        // UI component initialization
        toolbar = findViewById(R.id.toolbar);
        appNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        optionButton = toolbar.findViewById(R.id.btnOption);

        //Load saved objects from shared pref
        String storedUserData = Utils.getObjectFromSharedPref(this, "logged_in_user");
        // The parsed user supplies the full name used for the merchant-user filter, the merchant
        // user id used in applyFilters, and the merchant id used by loadReports.
        merchantUser = jsonConverter.fromJson(storedUserData, MerchantUser.class);

        //set empty layout view
        emptyView = findViewById(R.id.emptyLayout);

        //TextViews from the middleLayout
        TextView totalCashInFlowTextView = (findViewById(R.id.totalCashInFlow)).findViewById(R.id.text_dummy_hint);
        TextView totalCashOutFlowTextView = (findViewById(R.id.totalCashOutFlow)).findViewById(R.id.text_dummy_hint);
        TextView drawerBalanceTextView = (findViewById(R.id.drawerBalance)).findViewById(R.id.text_dummy_hint);
        TextView totalCashInFlowLabel = (findViewById(R.id.totalCashInFlow)).findViewById(R.id.label);

        TextView totalCashOutFlowLabel = (findViewById(R.id.totalCashOutFlow)).findViewById(R.id.label);
        TextView drawerBalanceLabel = (findViewById(R.id.drawerBalance)).findViewById(R.id.label);

        //TextViews from bottomLayout
        transactionAmountHint = (findViewById(R.id.totalTransactionAmountLayout)).findViewById(R.id.text_dummy_hint);
        // The commission hint and value sit in the layout named for transaction count, and the
        // transaction values sit in the amount layout.
        commissionAmountHint = (findViewById(R.id.totalTransactionCountLayout)).findViewById(R.id.text_dummy_hint);
        commissionAmountView = (findViewById(R.id.totalTransactionCountLayout)).findViewById(R.id.label);
        transactionAmountView = (findViewById(R.id.totalTransactionAmountLayout)).findViewById(R.id.label);

        //Horizontal Dividers
        View topHorizontalDivider = findViewById(R.id.middleLayoutDivider);
        View bottomHorizontalDivider = findViewById(R.id.bottomLayoutDivider);

        //ConstraintLayouts
        ConstraintLayout totalCashin, totalCashout;
        totalCashin = findViewById(R.id.fromLayout);
        totalCashout = findViewById(R.id.toLayout);
        balanceAmountLayout = findViewById(R.id.balanceAmountLayout);
        terminalCountLayout = findViewById(R.id.terminalTransactionCountLayout);
        TextView totalTerminalCountLabel = (findViewById(R.id.terminalTransactionCountLayout)).findViewById(R.id.label);
        TextView totalBalanceAmountLabel = (findViewById(R.id.balanceAmountLayout)).findViewById(R.id.label);

        // Each date layout holds a label showing the chosen date and a hint showing "from" or
        // "to".
        fromLabel = findViewById(R.id.fromLayout).findViewById(R.id.label);
        toLabel = findViewById(R.id.toLayout).findViewById(R.id.label);
        fromHint = (findViewById(R.id.fromLayout)).findViewById(R.id.text_dummy_hint);
        toHint = (findViewById(R.id.toLayout)).findViewById(R.id.text_dummy_hint);

        TextView terminalCountTextView = (terminalCountLayout.findViewById(R.id.text_dummy_hint));
        TextView balanceAmountTextView = (balanceAmountLayout.findViewById(R.id.text_dummy_hint));

        //set values to the TextViews and Labels
        fromHint.setText(getResources().getString(R.string.from));
        toHint.setText(getResources().getString(R.string.to));
        fromHint.setTextColor(getResources().getColor(R.color.black));
        toHint.setTextColor(getResources().getColor(R.color.black));
        fromLabel.setTextColor(getResources().getColor(R.color.black));
        toLabel.setTextColor(getResources().getColor(R.color.black));
        fromHint.setBackgroundColor(getResources().getColor(R.color.white));
        toHint.setBackgroundColor(getResources().getColor(R.color.white));

        //Initialize the tabHeaders and its adapter
        headerRecycler = findViewById(R.id.headerRecycleView);

        // Set toolbar texts
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        // Assign click listeners
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        // The whole from and to layouts are clickable; onClick opens a date picker for the
        // matching end of the range.
        findViewById(R.id.fromLayout).setOnClickListener(this);
        findViewById(R.id.toLayout).setOnClickListener(this);

        //assign values to the from and to labels with default values
        toLabel.setText(Utils.formatDate(this, toDate));
        fromLabel.setText(Utils.formatDate(this, fromDate));
        // Default filter: both ends are today's date, all billers, successful reports only, newest
        // first, and both the mcash and sampath report types.
        filterObject.setFromDate(Utils.formatDate(this, fromDate));
        filterObject.setToDate(Utils.formatDate(this, toDate));
        filterObject.setBillerName("All");
        filterObject.setSuccess(true);
        filterObject.setAscending(false);
        filterObject.setMCash(true);
        filterObject.setSmartCash(true);

        // An "Admin" sees every merchant user. Anyone else is limited to their own "first last"
        // name, which applyFilters turns back into a merchant user id.
        if (userType.equals("Admin")) {
            filterObject.setMerchantUser("All");
        } else {
            filterObject.setMerchantUser(merchantUser.getFirstName() + " " + merchantUser.getLastName());
        }

        // Set text for some TextViews
        transactionAmountHint.setText("Total Transaction Amount");
        commissionAmountHint.setText("Total Commission Amount");
        optionButton.setVisibility(View.VISIBLE);

        //initialize the headers list
        tabHeaders.add(new TabHeader("ACTIVITY", true));
        tabHeaders.add(new TabHeader("SUMMARY", false));
        // At this point reportAdapter is still null, so showTab only sets the tab and recycler
        // visibility and skips the totals.
        showTab("ACTIVITY");

        Utils.showAlertDialog(this, getString(R.string.commission_history_message), new CommissionsHistoryRetryListener(this));

        headerAdapter = new TabHeaderAdapter(tabHeaders, this, 2);
        headerRecycler.setAdapter(headerAdapter);
        LinearLayoutManager setupLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Built as vertical, then switched to horizontal so that the two tab headers sit in one
        // row.
        setupLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        headerRecycler.setLayoutManager(setupLinearLayoutManager);

        tabListener = new CommissionTabSelectListener(this);
        // TabHeaderAdapter.listener is a static field shared by every adapter instance; onDestroy
        // clears it.
        TabHeaderAdapter.listener = tabListener;
    }


    /**
     * Groups reports by biller name, ignoring one trailing "s", so "Mobitel Saved eVouchers" and
     * "Mobitel Saved eVoucher" fall into one group. Each group keeps the name and path of its
     * first report. Commission and transaction amounts are accumulated through
     * Utils.calculateTwoDoubleValues. The new summaryAdapter is not attached here; applyFilters
     * and onActivityResult set it on summaryRecycler.
     */
    public final void buildSummaries(List<Report> reportList) {
        commissionSummaries = new ArrayList<>();

        CommissionSummaryObject commissionSummaryObject;
        Double commissionCharge, transactionAmount;

        for (Report item : reportList) {
            // A null index means no existing group matched, so a new summary is created below.
            Integer index = null;

            String billerName = item.getBillerName();
            if (commissionSummaries.size() != 0) {
                for (int i = 0; i < commissionSummaries.size(); i++) {
                    // Both names pass through singularize, so every biller name must be non-null
                    // and non-empty, or the call throws.
                    if (singularize(commissionSummaries.get(i).getBillerName()).equals(singularize(billerName))) {
                        index = i;
                        break;
                    }
                }
            }

            commissionCharge = 0.0;
            transactionAmount = 0.0;
            if (item.getCommissionAmount() != null) {
                // Commas are stripped before parsing, so "1,250.50" becomes 1250.5. A null
                // commission counts as 0.0.
                commissionCharge = Double.valueOf(item.getCommissionAmount().replaceAll(",", ""));
            }
            if (item.getAmount() != null) {

                boolean isEvoucher = false;
                // When a biller path is present, only the two eVoucher paths mark the report as an
                // eVoucher and the name is not checked. The name switch runs only when the path is
                // null, and it then needs a non-null name.
                if (item.getBillerPath() != null) {
                    if (item.getBillerPath().equals("telco.mobitel.saved_evoucher") || item.getBillerPath().equals("telco.mobitel.online_evoucher")) {
                        isEvoucher = true;
                    }
                } else {
                    switch (item.getBillerName()) {
                        case "Mobitel Online eVouchers":
                        case "Mobitel Online eVoucher":
                        case "Mobitel Saved eVouchers":
                        case "Mobitel Saved eVoucher":
                            isEvoucher = true;
                            break;
                    }
                }

                Double ccf = 0.0;
                // eVouchers add no fee. For Ceylon Electricity Board the fee is recomputed from
                // the amount by BillerFieldAdapter.calculateCommission rather than read from the
                // stored ccf.
                if (!isEvoucher) {
                    if (item.getBillerName().equals("Ceylon Electricity Board")) {
                        ccf = Double.valueOf(BillerFieldAdapter.calculateCommission(item.getAmount()));
                    } else {
                        ccf = item.getCcf();
                    }
                }
                // A report with a null amount keeps a transaction amount of 0.0, even though its
                // commission still counts.
                transactionAmount = Utils.calculateTwoDoubleValues(item.getAmount(), ccf);
            }
            if (index != null) {
                commissionSummaryObject = commissionSummaries.get(index);
                Double commissionAmount = Utils.calculateTwoDoubleValues(commissionSummaries.get(index).getTotalCommissionAmount(), commissionCharge);
                Double transactionAmount2 = Utils.calculateTwoDoubleValues(commissionSummaries.get(index).getTotalTransactionAmount(), transactionAmount);

                commissionSummaryObject.setTotalCommissionAmount(commissionAmount);
                commissionSummaryObject.setTotalTransactionAmount(transactionAmount2);
                commissionSummaries.set(index, commissionSummaryObject);
            } else {
                // A first-seen biller starts its group with this report's own amounts.
                commissionSummaryObject = new CommissionSummaryObject(item.getBillerName(), transactionAmount, commissionCharge, item.getBillerPath());
                commissionSummaries.add(commissionSummaryObject);
            }
        }

        // The order comes from CommissionSummaryBillerComparator.
        Collections.sort(commissionSummaries, new CommissionSummaryBillerComparator(this));

        summaryAdapter = new CommissionSummaryAdapter(commissionSummaries, this);
    }

    /**
     * Keeps reports whose type is "mcash" when isMCash is set and "sampath" when isSmartCash is
     * set. With isSuccess, only reports that have a reference are kept; without it, only those
     * that lack one. The kept list is sorted, then narrowed by biller, merchant user, reference
     * and transaction id. Totals, summaries, adapters and the visible tab are then rebuilt, and
     * progressDialog, if given, is dismissed.
     */
    public final void applyFilters(ProgressDialog progressDialog) {


        // This is the same list object as allReports, not a copy.
        List<Report> activeReports = allReports;
        List<Report> dummyReports = new ArrayList<>();
        List<Report> updatedReports = new ArrayList<>();


        for (Report item : activeReports) {
            if (filterObject.isMCash()) {


                // getType must be non-null for every report here.
                if (item.getType().equals("mcash")) {
                    // With isSuccess true, an mcash report with reference "R1" is kept and one
                    // with a null reference is dropped; with false, the reverse happens.
                    if (filterObject.isSuccess()) {
                        if (item.getReference() != null) {
                            dummyReports.add(item);
                        }
                    } else {
                        if (item.getReference() == null) {
                            dummyReports.add(item);
                        }
                    }
                }
            }


            if (filterObject.isSmartCash()) {
                // A type equals only one of the two strings, so no report can be added twice by
                // these two blocks.
                if (item.getType().equals("sampath")) {
                    if (filterObject.isSuccess()) {
                        if (item.getReference() != null) {
                            dummyReports.add(item);
                        }
                    } else {
                        if (item.getReference() == null) {
                            dummyReports.add(item);
                        }
                    }
                }
            }

        }

        // Sorting happens before the narrowing steps below.
        filteredReports = filterObject.isAscending() ? Utils.ascendingSort(dummyReports) : Utils.descendingSort(dummyReports);

        if (!filterObject.getBillerName().equals("All")) {
            filteredReports = Utils.filterReportsByBillerName(filterObject.getBillerName(), filteredReports);
        }

        // Any value other than "All" narrows the list to the merchant user id of the name stored
        // in the filter.
        if (!filterObject.getMerchantUser().equals("All")) {
            filteredReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(this, filterObject.getMerchantUser(), merchantUser.getMerchantUserId()), filteredReports);
        }

        // A null reference or transaction id in the filter means that step is skipped.
        if (filterObject.getReference() != null) {
            filteredReports = Utils.filterReportsByReference(filterObject.getReference(), filteredReports);
        }

        if (filterObject.getTransactionId() != null) {
            filteredReports = Utils.filterReportsByTransactionId(filterObject.getTransactionId(), filteredReports);
        }

        // The full list travels inside the filter JSON saved by onFilter, and onActivityResult
        // restores allReports from it.
        filterObject.setAllReports(allReports);


        // Totals are taken from the filtered list, so the bottom values always match what the
        // ACTIVITY tab lists.
        CommissionTotalValue totals = calculateTotals(filteredReports);
        transactionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalTransactionAmount())));
        commissionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalCommissionsAmount())));

        // Summaries come from the same filtered list, so the SUMMARY tab agrees with the activity
        // list.
        buildSummaries(filteredReports);

        // Passing a new ArrayList means that changes made through reportAdapter.reports, as
        // onActivityResult does, never alter filteredReports.
        reportAdapter = new CommissionReportAdapter(new ArrayList<>(filteredReports), this);

        // The empty view follows whichever list the current tab shows: summaries for SUMMARY,
        // reports otherwise.
        if (selectedTab.equals("SUMMARY")) {

            emptyView.setVisibility(commissionSummaries.size() != 0 ? View.GONE : View.VISIBLE);
            summaryRecycler.setVisibility(View.VISIBLE);
            reportRecycler.setVisibility(View.GONE);
        } else {

            emptyView.setVisibility(filteredReports.size() != 0 ? View.GONE : View.VISIBLE);
            summaryRecycler.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.VISIBLE);
        }

        //set adapters to the recyclerViews
        summaryRecycler.setAdapter(summaryAdapter);
        reportRecycler.setAdapter(reportAdapter);

        // Setting layout managers for the recyclerViews
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        reportRecycler.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        summaryRecycler.setLayoutManager(linearLayoutManager2);
        // A null progressDialog is allowed.
        if (progressDialog != null) progressDialog.dismiss();
    }


    /**
     * Any value other than "SUMMARY" shows the activity list. Totals are taken from
     * reportAdapter.reports in both cases, so switching tabs never changes them. The empty view is
     * left unchanged here.
     */
    public final void showTab(String tabHeader) {
        selectedTab = tabHeader;

        if (tabHeader.equals("SUMMARY")) {

            reportRecycler.setVisibility(View.GONE);
            summaryRecycler.setVisibility(View.VISIBLE);

        } else {

            reportRecycler.setVisibility(View.VISIBLE);
            summaryRecycler.setVisibility(View.GONE);
        }

        if (reportAdapter != null) {
            CommissionTotalValue totals = calculateTotals(reportAdapter.reports);

            transactionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalTransactionAmount())));
            commissionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalCommissionsAmount())));
        }
    }

    /**
     * Returns the transaction total, where each report adds its amount plus its fee, and the
     * commission total. Unlike buildSummaries, eVouchers are found by biller name only, and
     * getBillerName and getAmount must be non-null for every report.
     */
    public final CommissionTotalValue calculateTotals(List<Report> reportList) {
        Double totalBillPaymentAmount = 0.0;
        Double totalCommissionChargesAmount = 0.0;
        for (Report item : reportList) {

            boolean isEvoucher = false;

            switch (item.getBillerName()) {
                case "Mobitel Online eVouchers":
                case "Mobitel Online eVoucher":
                case "Mobitel Saved eVouchers":
                case "Mobitel Saved eVoucher":
                    isEvoucher = true;
                    break;
            }

            Double ccf = 0.0;
            if (!isEvoucher) {
                if (item.getBillerName().equals("Ceylon Electricity Board")) {
                    // For Ceylon Electricity Board the fee is recomputed from the amount, as in
                    // buildSummaries, and not read from ccf.
                    ccf = Double.valueOf(BillerFieldAdapter.calculateCommission(Double.valueOf(item.getAmount().doubleValue())));
                } else {
                    ccf = item.getCcf();
                }
            }

            Double transactionTotal = Utils.calculateTwoDoubleValues(ccf, item.getAmount());

            totalBillPaymentAmount = Utils.calculateTwoDoubleValues(totalBillPaymentAmount, transactionTotal);

            // A report with no commission adds nothing to the commission total and only writes a
            // debug log entry. Commas are stripped first, so "2,000" is parsed as 2000.0.
            if (item.getCommissionAmount() != null) {
                totalCommissionChargesAmount = Utils.calculateTwoDoubleValues(totalCommissionChargesAmount, Double.valueOf(item.getCommissionAmount().replaceAll(",", "")));
            } else {
                Log.d("SmartPay", "TEST");
            }
        }
        return new CommissionTotalValue(totalBillPaymentAmount, totalCommissionChargesAmount);
    }


    /**
     * Removes one trailing lowercase "s": "eVouchers" gives "eVoucher", "Class" gives "Clas", and
     * "SMS" is unchanged. An empty string throws StringIndexOutOfBoundsException because substring
     * gets index -1.
     */
    public final String singularize(String str) {
        String lastChar = str.substring(str.length() - 1);
        if (lastChar.equals("s")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public final void loadReports() {
        // Uses whatever fromDate and toDate hold when the call is made.
        new EvoucherReportTask(this, fromDate, toDate, merchantUser.getMerchantId(), new CommissionsHistoryResultListener(this)).execute();
    }


    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when onFilter starts FiltersActivity. A null data intent
        // leaves the screen unchanged.
        if (requestCode == 1000) {

            if (data != null) {

                // The filter is read from the same shared-pref key that onFilter wrote, not from
                // the returned intent.
                savedFilterString = Utils.getObjectFromSharedPref(this, "filter_object_string");

                filterObject = jsonConverter.fromJson(savedFilterString, FilterObject.class);

                Log.d("SmartPay", new StringBuilder("Filter object string : ").append(jsonConverter.toJson(filterObject.getFiltersReports())).toString());
                toLabel.setText(filterObject.getToDate());
                fromLabel.setText(filterObject.getFromDate());
                allReports = new ArrayList<>();
                // After this, a later applyFilters works on the list that travelled with the
                // filter.
                allReports = filterObject.getAllReports();
                // Visibility follows the filtered list size, whichever tab is active.
                emptyView.setVisibility(filterObject.getFiltersReports().size() > 0 ? View.GONE : View.VISIBLE);

                allReports = new ArrayList<>();
                allReports = filterObject.getAllReports();

                List<Report> filtersReports = filterObject.getFiltersReports();
                // The adapter's list is updated in place and then notified. This needs
                // reportAdapter to exist already, which happens only once applyFilters has run.
                reportAdapter.reports.clear();
                reportAdapter.reports.addAll(filtersReports);
                reportAdapter.notifyDataSetChanged();
                CommissionTotalValue totals = calculateTotals(reportAdapter.reports);
                transactionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalTransactionAmount())));
                commissionAmountView.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(totals.getTotalCommissionsAmount())));

                // The filtered list is shown as returned. applyFilters is not re-run here, so the
                // returned list is used without being filtered again.
                buildSummaries(filterObject.getFiltersReports());
                summaryRecycler.setAdapter(summaryAdapter);
                // Restores the tab that was active when the filter was opened; showTab also
                // recalculates the totals.
                showTab(filterObject.getSelectedTab());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();

                break;
            case R.id.btnHome:
                // Opens HomeActivity through Utils.navigateWithoutHistory.
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.btnOption:

                // Of the four dialog callbacks, only onFilter does anything.
                Utils.showOptionAlert(this, "commissions_history", selectedTab, new DialogController() {
                    @Override
                    public void onFilter() {
                        // Saving the tab inside the filter lets onActivityResult return to it.
                        filterObject.setSelectedTab(selectedTab);

                        // Save the object in SharedPref
                        Utils.saveObjectInSharedPref(CommissionsHistoryActivity.this, "filter_object_string", jsonConverter.toJson(filterObject), new FinishCallback() {
                            @Override
                            public void onFinished() {
                                // After saving is done, initialize the intent and start activity for result
                                Intent intent = new Intent(CommissionsHistoryActivity.this, FiltersActivity.class);
                                intent.putExtra("navigation_path", navigationPath);
                                intent.putExtra("current_activity", currentActivity);
                                // This request code must match the 1000 checked in
                                // onActivityResult.
                                startActivityForResult(intent, 1000);
                            }
                        });
                    }

                    @Override
                    public void onPrint() {

                    }

                    @Override
                    public void onOther() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.fromLayout:
                // The "from" or "to" string tells CommissionDateListener which end of the range
                // the chosen date sets.
                showDatePicker("from");
                break;
            case R.id.toLayout:
                showDatePicker("to");
                break;
        }
    }


    @Override
    public void onDestroy() {
        // The listener is cleared only if it is still this activity's own, so a listener set by
        // another instance is left in place.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the toolbar texts each time the activity returns to the foreground.
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    /**
     * This method shows a date picker dialog for selecting a date.
     *
     * @param date the date string indicating whether it's for selecting the "from" or "to" date
     */
    public void showDatePicker(String date) {
        final Calendar currentDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        // The picker always opens on today's date, whatever the current range is. The chosen date
        // goes to CommissionDateListener together with selectedDate.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new CommissionDateListener(this, selectedDate, date), currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

}
