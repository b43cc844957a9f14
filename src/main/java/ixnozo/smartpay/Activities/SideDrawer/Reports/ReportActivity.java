/*
 * Shows a merchant's report screens (sales, subscription, cash drawer, account and saved voucher
 * history), picked by the "current_activity" extra, and reprints receipts on a Bluetooth printer.
 * onCreate builds the tab strip and a FilterObject of defaults, and loadSummaryReports starts an
 * EvoucherReportTask. onReportsLoaded narrows the loaded reports with filterAndSortReports and the
 * Utils filters, then totals them with calculateTotalAmount and buildSummary. Filtering
 * round-trips the FilterObject as JSON through the "filter_object_string" shared preference and
 * FiltersActivity, using request 1000. A print request sets printAction, printPayload and
 * printCallback, runs PrinterConnectTask and reaches sendToPrinter, which dispatches on
 * printAction; the static socket and stream are shared with BluetoothState so later prints can
 * reuse one connection.
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.validation.InputValidator;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.net.BluetoothState;
import app.database.SmartPayDatabase;
import app.request.EvoucherReportTask;
import app.ui.adapters.BillerFieldAdapter;
import app.ui.adapters.SalesReportAdapter;
import app.ui.adapters.SummaryAdapter;
import app.ui.adapters.TabHeaderAdapter;

import app.report.callbacks.FailureAlertTask;
import app.report.callbacks.NoopDialogListenerD;
import app.report.callbacks.NoopFinishedCallback;
import app.report.callbacks.NoopReportCallback;
import app.report.callbacks.PrintCompletedTask;
import app.report.callbacks.PrintErrorTask;
import app.report.callbacks.PrintLogoMissingTask;
import app.report.callbacks.PrintStreamCallback;
import app.report.callbacks.PrintSuccessTask;
import app.report.callbacks.ProgressDismissCallback;
import app.report.callbacks.ReportDateListener;
import app.report.callbacks.ReportDialogCallback;
import app.report.callbacks.ReportActivityContext;
import app.report.callbacks.ReportLoadCallback;
import app.report.callbacks.ReportTabSelectListener;
import app.report.callbacks.SummaryBillerNameComparator;

import app.callbacks.DialogController;
import app.callbacks.FinishCallback;
import app.callbacks.PrinterCallbacks;
import app.core.listeners.PrintResultCallback;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.Entities.BillPrintObject;
import ixnozo.smartpay.Entities.BillPrintTemplate;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.EVoucherPrintTemplate;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.QRObject;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.ReprintEVoucherPrintObject;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.Entities.SummaryObject;
import ixnozo.smartpay.Entities.SummaryPrintTemplate;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Entities.UserException;
import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.Utils.BlutoothPrinterUtils;
import ixnozo.smartpay.Utils.Utils;

/**
 * One activity serves every report title. Most fields are public and are read or replaced by the
 * static helpers below, which take the activity as a parameter instead of using this.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener
{
    public RecyclerView headerRecycler;
    /**
     * Tab titles added in onCreate for the current screen title; the first tab added is the
     * selected one.
     */
    public List<TabHeader> tabHeaders = new ArrayList<>();
    public TabHeaderAdapter tabAdapter;
    private ReportTabSelectListener tabListener;
    /**
     * Unfiltered sales reports: sortReportIntoLists appends every report whose biller name is not
     * one of the six subscription names, and onActivityResult replaces the list with
     * FilterObject.getAllReports().
     */
    public List<Report> allSalesReports = new ArrayList<>();
    /**
     * Union of the app and terminal subscription reports, in the order sortReportIntoLists
     * received them.
     */
    public List<Report> allSubscriptionReports = new ArrayList<>();
    /**
     * Reports carrying one of the three app payment biller names; the source that onReportsLoaded
     * filters into filteredAppReports.
     */
    public List<Report> appSubscriptionReports = new ArrayList<>();

    /**
     * Result of the full filter chain over appSubscriptionReports; the list shown on the APP tab.
     */
    public List<Report> filteredAppReports = new ArrayList<>();
    /**
     * Reports carrying one of the three terminal payment biller names; the source for
     * filteredTerminalReports.
     */
    public List<Report> terminalSubscriptionReports = new ArrayList<>();
    public List<Report> filteredTerminalReports = new ArrayList<>();
    public RecyclerView reportRecycler, summaryRecycler;
    /**
     * Replaced on each load and on each Subscription History tab change. selectTab treats a
     * non-null value as proof that a load has already finished, and skips list and total updates
     * while it is null.
     */
    public SalesReportAdapter reportAdapter;
    /**
     * One row per normalized biller name, rebuilt by buildSummary and printed by printSummary.
     */
    public List<SummaryObject> summaryObjects = new ArrayList<>();
    public Toolbar toolbar;
    /**
     * Both come from intent extras; currentActivity is the title string that every switch in this
     * class branches on.
     */
    public String navigationPath, currentActivity;
    public ImageButton backButton, homeButton, optionButton;
    public TextView appNameText, titleText;
    public TextView totalTransactionAmountLabel, totalTransactionCountLabel, totalTransactionAmountHint, totalTransactionCountHint;
    public TextView terminalCountLabel, terminalCountHint;
    public TextView balanceAmountLabel, balanceAmountHint;
    public TextView cashInFlowHint, cashOutFlowHint, drawerBalanceHint;
    public ConstraintLayout terminalLayout, balanceLayout;
    public View middleDivider, bottomDivider;
    public TextView emptyView, fromDateText, toDateText, fromHint, toHint;
    public SummaryAdapter summaryAdapter;
    /**
     * Title of the active tab, such as "ACTIVITY" or "TERMINAL". onCreate calls selectTab for
     * every title except Account History, so for that title it starts out null.
     */
    public String selectedTab;
    /**
     * Last alert shown, kept so that it can be dismissed before another alert replaces it.
     */
    public Dialog alertDialog;
    public BluetoothDevice bluetoothDevice;
    public BluetoothAdapter bluetoothAdapter;
    public String deviceName, deviceMac;
    /**
     * Static, so the socket and stream outlive this activity and are shared by every instance.
     * PrinterConnectTask reloads the socket from BluetoothState before each print.
     */
    public static BluetoothSocket bluetoothSocket;
    public static OutputStream outputStream;
    /**
     * Milliseconds to wait before the print-finished task runs; set from the printer speed and the
     * number of items to print.
     */
    public long printDelay;
    public ProgressDialog progressDialog;
    /**
     * Both start at the moment the activity is created. They are the range sent to
     * EvoucherReportTask and the dates printed on a summary.
     */
    public org.joda.time.DateTime fromDate = new org.joda.time.DateTime(), toDate = new org.joda.time.DateTime();
    public SmartPayDatabase databaseHelper;
    /**
     * Written together by startPrint. sendToPrinter dispatches on printAction (an eVoucher biller
     * name, "Print Summary", or any other biller name for a bill), and printPayload carries the
     * matching JSON, or null for a summary.
     */
    public String printAction, printPayload, loggedInUserType;
    public PrintResultCallback printCallback;
    /**
     * Set to true when a print starts; cleared only by the bill print failure paths.
     */
    public boolean isPrinting;
    public Gson jsonHelper = new Gson();
    public String filterObjectString = null;
    public MerchantUser merchantUser;
    /**
     * Merchant name, city and contact joined with newlines by printBill and printed as the receipt
     * header.
     */
    public String merchantDetails = "";
    /**
     * Report behind a bill reprint. printBillReceipt reads its mask flag and printBill reads all
     * of its fields, so it must be set before either runs.
     */
    public Report selectedReport;
    public String billerName;
    /**
     * printBill adds the merchant details and the logo unique id to this object; printEVoucher
     * later reads the same logo id back for every voucher it prints.
     */
    public ReprintEVoucherPrintObject reprintObject = new ReprintEVoucherPrintObject();
    /**
     * Current filter. onCreate sets its defaults, the option menu serializes it for
     * FiltersActivity, and onActivityResult replaces it with what comes back.
     */
    public FilterObject filterObject = new FilterObject();
    /**
     * Sales reports after all filters; the base for the sales totals, the summary rows and the
     * printed summary totals.
     */
    public List<Report> filteredSalesReports = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_report);
        reportRecycler = findViewById(R.id.reportRecycleView);
        summaryRecycler = findViewById(R.id.summaryRecycleView);
        summaryRecycler.setVisibility(View.GONE);
        // Local database holding the print images; printBill queries it and the print methods
        // resolve logo files through it.
        databaseHelper = new SmartPayDatabase(this);
        // Compared with "Admin" below to decide whether the user filter starts at "All".
        loggedInUserType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");
        Intent intent         = getIntent();
        navigationPath        = intent.getStringExtra("navigation_path");
        currentActivity       = getIntent().getStringExtra("current_activity");
        // Clears any stored filter JSON, so that a filter left by an earlier report screen is not
        // read back by FiltersActivity or by onActivityResult.
        Utils.saveObjectInSharedPref(this,"filter_object_string",null,new NoopFinishedCallback(this));
        toolbar               = findViewById(R.id.toolbar);
        appNameText           = findViewById(R.id.tvActionBarAppName);
        titleText             = findViewById(R.id.tvTitle);

        backButton            = toolbar.findViewById(R.id.backBtn);
        homeButton            = toolbar.findViewById(R.id.btnHome);
        optionButton          = toolbar.findViewById(R.id.btnOption);
        // Logged-in user parsed from stored JSON; its merchant id drives every load and its name
        // seeds the user filter.
        merchantUser = jsonHelper.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        emptyView             = findViewById(R.id.emptyLayout);
        // Each summary card reuses one layout with a text_dummy_hint caption and a label value, so
        // every view is looked up inside its own card.
        cashInFlowHint        = findViewById(R.id.totalCashInFlow).findViewById(R.id.text_dummy_hint);
        cashOutFlowHint       = findViewById(R.id.totalCashOutFlow).findViewById(R.id.text_dummy_hint);
        drawerBalanceHint     = findViewById(R.id.drawerBalance).findViewById(R.id.text_dummy_hint);
        TextView cashInFlowLabel       = findViewById(R.id.totalCashInFlow).findViewById(R.id.label);
        TextView cashOutFlowLabel      = findViewById(R.id.totalCashOutFlow).findViewById(R.id.label);
        TextView drawerBalanceLabel    = findViewById(R.id.drawerBalance).findViewById(R.id.label);
        totalTransactionAmountHint    = findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.text_dummy_hint);
        totalTransactionCountHint     = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.text_dummy_hint);
        totalTransactionAmountLabel   = findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.label);
        totalTransactionCountLabel    = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.label);
        totalTransactionCountLabel    = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.label);
        middleDivider                 = findViewById(R.id.middleLayoutDivider);
        bottomDivider                 = findViewById(R.id.bottomLayoutDivider);
        ConstraintLayout fromLayout = findViewById(R.id.fromLayout);
        ConstraintLayout toLayout   = findViewById(R.id.toLayout);
        balanceLayout         = findViewById(R.id.balanceAmountLayout);
        terminalLayout        = findViewById(R.id.terminalTransactionCountLayout);
        terminalCountLabel    = findViewById(R.id.terminalTransactionCountLayout).findViewById(R.id.label);
        balanceAmountLabel    = findViewById(R.id.balanceAmountLayout).findViewById(R.id.label);
        fromDateText          = findViewById(R.id.fromLayout).findViewById(R.id.label);
        toDateText            = findViewById(R.id.toLayout).findViewById(R.id.label);
        fromHint              = findViewById(R.id.fromLayout).findViewById(R.id.text_dummy_hint);
        toHint                = findViewById(R.id.toLayout).findViewById(R.id.text_dummy_hint);
        terminalCountHint     = terminalLayout.findViewById(R.id.text_dummy_hint);
        balanceAmountHint     = balanceLayout.findViewById(R.id.text_dummy_hint);
        // Captions above the two date cards; tapping either card opens the date picker through
        // onClick.
        fromHint.setText(getResources().getString(R.string.from));
        toHint.setText(getResources().getString(R.string.to));
        fromHint.setTextColor(getResources().getColor(R.color.black));
        toHint.setTextColor(getResources().getColor(R.color.black));
        fromDateText.setTextColor(getResources().getColor(R.color.black));
        toDateText.setTextColor(getResources().getColor(R.color.black));
        fromHint.setBackgroundColor(getResources().getColor(R.color.white));
        toHint.setBackgroundColor(getResources().getColor(R.color.white));
        headerRecycler = findViewById(R.id.headerRecycleView);
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        // Both date labels start at today, formatted with the same Utils.formatDate used for the
        // filter strings below.
        toDateText.setText(Utils.formatDate(this,toDate));
        fromDateText.setText(Utils.formatDate(this,fromDate));
        // The filter keeps its dates as formatted strings; onActivityResult later copies them back
        // onto these labels unchanged.
        filterObject.setFromDate(Utils.formatDate(this,fromDate));
        filterObject.setToDate(Utils.formatDate(this,toDate));
        // Default filter: all billers, successful transactions only, newest first, both payment
        // types included.
        filterObject.setBillerName("All");
        filterObject.setSuccess(true);
        filterObject.setAscending(false);
        filterObject.setMCash(true);
        filterObject.setSmartCash(true);
        // Admins start with every user; everyone else is limited to their own "first last" name,
        // which onReportsLoaded maps back to a user id through Utils.getMerchantUserIdByName.
        filterObject.setMerchantUser(loggedInUserType.equals("Admin") ? "All" : merchantUser.getFirstName() + " " + merchantUser.getLastName());
        totalTransactionAmountHint.setText("Total Transaction Amount");
        totalTransactionCountHint.setText("Total Transaction Count");
        // Passed to TabHeaderAdapter: three tabs for Cash Drawer, two for every other title.
        int spanCount = 2;
        switch (currentActivity) {
            case "Sales History":
                tabHeaders.add(new TabHeader("ACTIVITY", true));
                tabHeaders.add(new TabHeader("SUMMARY", false));
                optionButton.setVisibility(View.VISIBLE);
                // selectTab runs while reportAdapter is still null, so here it only sets recycler
                // visibility; the totals are filled in later by onReportsLoaded.
                selectTab("ACTIVITY");
                loadSummaryReports();
                break;
            // No load is started for this title; the empty view is shown and the two top cards are
            // relabelled for purchases and commission.
            case "Account History":
                tabHeaders.add(new TabHeader("ACTIVITY", true));
                tabHeaders.add(new TabHeader("SUMMARY", false));
                totalTransactionAmountHint.setText("Total Purchase Amount");
                totalTransactionCountHint.setText("Total Commission Amount");
                emptyView.setVisibility(View.VISIBLE);
                break;
            case "Subscription History":
                // For the "Mobile POS" terminal type both tabs use the two-argument TabHeader; any
                // other type passes a third flag, false for APP and true for TERMINAL.
                if (merchantUser.getTerminalType().equals("Mobile POS")) {
                    tabHeaders.add(new TabHeader("APP", true));
                    tabHeaders.add(new TabHeader("TERMINAL", false));
                } else {

                    tabHeaders.add(new TabHeader("APP", true, false));
                    tabHeaders.add(new TabHeader("TERMINAL", false,true));
                }
                optionButton.setVisibility(View.VISIBLE);
                selectTab("APP");
                loadSummaryReports();
                break;
            case "Cash Drawer":
                // selectTab is called before the headers are added. For "IN FLOW" it already calls
                // loadReportsForTab, which starts a load of its own before the loadSummaryReports
                // call below.
                selectTab("IN FLOW");
                tabHeaders.add(new TabHeader("IN FLOW", true));
                tabHeaders.add(new TabHeader("OUT FlOW", false));
                tabHeaders.add(new TabHeader("BALANCE", false));
                loadSummaryReports();
                spanCount = 3;
                break;
            // selectTab has no case for this title, so it only records "SAVED"; no report load is
            // started here.
            case "Saved eVoucher":
                tabHeaders.add(new TabHeader("SAVED", true));
                tabHeaders.add(new TabHeader("BALANCE", false));
                optionButton.setVisibility(View.VISIBLE);
                selectTab("SAVED");
                break;

        }
        // The span count travels with the headers into the adapter; the horizontal layout manager
        // is attached right after.
        tabAdapter     = new TabHeaderAdapter(tabHeaders,this,spanCount);
        headerRecycler.setAdapter(tabAdapter);
        // Tab headers are laid out in a horizontal strip
        LinearLayoutManager manager     = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecycler.setLayoutManager(manager);
        // listener is a static field of TabHeaderAdapter, so this assignment reaches every adapter
        // instance; onDestroy clears it only while it still holds this activity's listener.
        tabListener = new ReportTabSelectListener(this);
        tabAdapter.listener = tabListener;
    }

    /**
     * Records the tab and updates visibility and labels for the current title. Totals are skipped
     * while reportAdapter is null. The Account History branch treats a missing summaryAdapter or
     * reportAdapter as an empty list.
     */
    public final void selectTab(String selectedTab) {
        this.selectedTab = selectedTab;
        switch (currentActivity) {
            case "Sales History":
                // On Sales History a tab change only swaps which recycler is visible; both tabs
                // show totals computed from reportAdapter.reports.
                if (this.selectedTab.equals("SUMMARY")) {
                    summaryRecycler.setVisibility(View.VISIBLE);
                    reportRecycler.setVisibility(View.GONE);
                } else {
                    summaryRecycler.setVisibility(View.GONE);
                    reportRecycler.setVisibility(View.VISIBLE);
                }
                if (reportAdapter != null) {
                    totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(calculateTotalAmount(reportAdapter.reports))));
                    totalTransactionCountLabel.setText(String.valueOf(reportAdapter.reports.size()));
                }

                break;
            case "Subscription History":
                // The terminal figures are re-read from the stored user JSON on every tab change,
                // not taken from the merchantUser field.
                MerchantUser merchantUser = jsonHelper.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
                // The TERMINAL tab relabels the top cards and reveals the transaction-count and
                // balance cards along with their dividers.
                if (this.selectedTab.equals("TERMINAL")) {
                    totalTransactionAmountHint.setText("Terminal Value");
                    totalTransactionCountHint.setText("Paid Amount");
                    terminalCountHint.setText("Transaction Count");
                    balanceAmountHint.setText("Balance Amount");
                    middleDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    terminalLayout.setVisibility(View.VISIBLE);
                    balanceLayout.setVisibility(View.VISIBLE);

                    // On TERMINAL the list is shown in summaryRecycler while reportRecycler is
                    // hidden; the adapter is rebuilt from filteredTerminalReports sorted
                    // "descending".
                    if (reportAdapter != null) {
                        reportAdapter = new SalesReportAdapter(Utils.sortReports("descending", filteredTerminalReports), this);
                        summaryRecycler.setAdapter(reportAdapter);
                        summaryRecycler.setVisibility(View.VISIBLE);
                        reportRecycler.setVisibility(View.GONE);
                        terminalCountLabel.setText(String.valueOf(reportAdapter.reports.size()));
                        if(reportAdapter.reports.size() == 0)
                        {
                            emptyView.setVisibility(View.VISIBLE);
                        }else
                        {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    // The amount, paid and balance cards show the merchant's terminal value, down
                    // payment and balance, each currency-formatted, independent of which reports
                    // are listed.
                    totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(merchantUser.getTerminalValue())));
                    totalTransactionCountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(merchantUser.getTerminalDownPayment())));
                    balanceAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(merchantUser.getTerminalBalance())));
                } else {
                    // Leaving TERMINAL restores the default captions and hides the cards that only
                    // that tab uses.
                    totalTransactionAmountHint.setText("Total Transaction Amount");
                    totalTransactionCountHint.setText("Total Transaction Count");
                    middleDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    terminalLayout.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.GONE);
                    if (reportAdapter != null) {
                        // On APP the adapter is rebuilt from filteredAppReports in reportRecycler,
                        // and the totals are computed again from that list.
                        reportAdapter = new SalesReportAdapter(Utils.sortReports("descending", filteredAppReports), this);
                        reportRecycler.setAdapter(reportAdapter);
                        summaryRecycler.setVisibility(View.GONE);
                        reportRecycler.setVisibility(View.VISIBLE);
                        totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(calculateTotalAmount(reportAdapter.reports))));
                        totalTransactionCountLabel.setText(String.valueOf(reportAdapter.reports.size()));
                        if(reportAdapter.reports.size() == 0)
                        {
                            emptyView.setVisibility(View.VISIBLE);
                        }else
                        {
                            emptyView.setVisibility(View.GONE);
                        }

                    }
                }
                break;
            case "Account History":
                // Account History never loads data in this class, so the empty view depends only
                // on whether an adapter exists and holds rows.
                if (this.selectedTab.equals("SUMMARY")) {
                    summaryRecycler.setVisibility(View.VISIBLE);
                    reportRecycler.setVisibility(View.GONE);

                    if(summaryAdapter == null || summaryAdapter.summaries.size() == 0)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                    }else
                    {
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    summaryRecycler.setVisibility(View.GONE);
                    reportRecycler.setVisibility(View.VISIBLE);

                    if(reportAdapter == null || reportAdapter.reports.size() == 0)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                    }else
                    {
                        emptyView.setVisibility(View.GONE);
                    }

                }

                break;
            case "Cash Drawer":
                // The BALANCE tab shows the drawer card and sets its captions; no figures are
                // written to it here.
                if (this.selectedTab.equals("BALANCE")) {
                    findViewById(R.id.cashDrawerlayout).setVisibility(View.VISIBLE);
                    totalTransactionAmountHint.setText("Cash In Flow: Transactions");
                    totalTransactionCountHint.setText("Cash In Flow: Customer Convenience Fee");
                    cashInFlowHint.setText("Total Cash In Flow");
                    cashOutFlowHint.setText("Total Cash Out Flow");
                    drawerBalanceHint.setText("Drawer Balance");
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.cashDrawerlayout).setVisibility(View.GONE);
                    // IN FLOW reloads. The empty view is set visible at once, and onReportsLoaded
                    // does not change it for this title.
                    if (this.selectedTab.equals("IN FLOW")) {

                        loadReportsForTab();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Any other Cash Drawer tab zeroes the two totals and detaches the list
                        // adapter.
                        totalTransactionAmountLabel.setText("0.00");
                        totalTransactionCountLabel.setText("0.00");
                        reportRecycler.setAdapter(null);
                        summaryRecycler.setVisibility(View.GONE);
                        reportRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);

                    }

                }
                break;
        }

    }

    /**
     * Starts a load only for Sales History, Subscription History and Cash Drawer; for any other
     * title it does nothing.
     */
    public final void loadReportsForTab() {
        switch (currentActivity) {
            case "Sales History":
                loadSummaryReports();
                break;
            case "Subscription History":
                loadSummaryReports();
                break;
            case "Cash Drawer":
                loadSummaryReports();
                break;
        }
    }

    /**
     * Every call creates and executes a new EvoucherReportTask over the fromDate to toDate range
     * for the merchant's id, with a ReportLoadCallback that holds this activity.
     */
    public final void loadSummaryReports() {
        new EvoucherReportTask(this, fromDate, toDate,merchantUser.getMerchantId(), new ReportLoadCallback(this)).execute();
    }

    /**
     * Rebuilds the lists and totals for the current title, then gives both recyclers vertical
     * layout managers and dismisses dialog. For Sales and Subscription History the filter chain
     * runs in a fixed order: payment type and status with sorting, then biller name, user,
     * reference and transaction id. Each step narrows the result of the one before; a biller or
     * user filter of "All", or a null reference or transaction id, skips that step.
     */
    public static void onReportsLoaded(ReportActivity activity, Context context, String qrTransactionMode, List savedEvoucherReports, ProgressDialog dialog) {
        if (activity.currentActivity.equals("Sales History")) {
            // filterAndSortReports returns a new list, so anything sortReportIntoLists appended to
            // filteredSalesReports is replaced here.
            activity.filteredSalesReports = activity.filterAndSortReports(activity.allSalesReports);
            if (!activity.filterObject.getBillerName().equals("All")) {
                activity.filteredSalesReports = Utils.filterReportsByBillerName(activity.filterObject.getBillerName(), activity.filteredSalesReports);
            }
            if (!activity.filterObject.getMerchantUser().equals("All")) {
                // Any value other than "All" narrows the list to the id of the user the filter names.
                activity.filteredSalesReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(activity, activity.filterObject.getMerchantUser(), activity.merchantUser.getMerchantUserId()), activity.filteredSalesReports);
            }
            if (activity.filterObject.getReference() != null) {
                activity.filteredSalesReports = Utils.filterReportsByReference(activity.filterObject.getReference(), activity.filteredSalesReports);
            }
            if (activity.filterObject.getTransactionId() != null) {
                activity.filteredSalesReports = Utils.filterReportsByTransactionId(activity.filterObject.getTransactionId(), activity.filteredSalesReports);
            }
            // The unfiltered list is stored inside the filter object, which the option menu
            // serializes for FiltersActivity and onActivityResult reads back with getAllReports.
            activity.filterObject.setAllReports(activity.allSalesReports);
            activity.totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.calculateTotalAmount(activity.filteredSalesReports))));
            activity.totalTransactionCountLabel.setText(String.valueOf(activity.filteredSalesReports.size()));
            // buildSummary already sorts and builds an adapter; the adapter is built again here so
            // that its finish callback dismisses the dialog passed in instead of progressDialog.
            activity.buildSummary(activity.filteredSalesReports);
            Collections.sort(activity.summaryObjects, new SummaryBillerNameComparator(activity));
            activity.summaryAdapter = new SummaryAdapter(activity.summaryObjects, activity, new ProgressDismissCallback(activity, dialog));
            // The adapter gets a copy, so later clear and addAll calls on reportAdapter.reports
            // leave filteredSalesReports unchanged.
            activity.reportAdapter = new SalesReportAdapter(new ArrayList<>(activity.filteredSalesReports), activity);
            // The empty view follows the list of the visible tab: summary rows on SUMMARY,
            // filtered reports on any other tab.
            if (activity.selectedTab.equals("SUMMARY")) {
                if (activity.summaryObjects.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.summaryRecycler.setVisibility(View.VISIBLE);
                activity.reportRecycler.setVisibility(View.GONE);
            } else {
                if (activity.filteredSalesReports.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.summaryRecycler.setVisibility(View.GONE);
                activity.reportRecycler.setVisibility(View.VISIBLE);
            }
            activity.summaryRecycler.setAdapter(activity.summaryAdapter);
            activity.reportRecycler.setAdapter(activity.reportAdapter);
            // Row actions receive the saved voucher list, the context and the QR transaction mode
            // through ReportActivityContext.
            activity.reportAdapter.listener = new ReportActivityContext(activity, savedEvoucherReports, context, qrTransactionMode);
        } else if (activity.currentActivity.equals("Subscription History")) {
            // Both subscription lists are filtered the same way on every load, so switching
            // between APP and TERMINAL needs no reload.
            activity.filteredAppReports = activity.filterAndSortReports(activity.appSubscriptionReports);
            activity.filteredTerminalReports = activity.filterAndSortReports(activity.terminalSubscriptionReports);
            if (!activity.filterObject.getBillerName().equals("All")) {
                activity.filteredAppReports = Utils.filterReportsByBillerName(activity.filterObject.getBillerName(), activity.filteredAppReports);
                activity.filteredTerminalReports = Utils.filterReportsByBillerName(activity.filterObject.getBillerName(), activity.filteredTerminalReports);
            }
            if (!activity.filterObject.getMerchantUser().equals("All")) {
                activity.filteredAppReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(activity, activity.filterObject.getMerchantUser(), activity.merchantUser.getMerchantUserId()), activity.filteredAppReports);
                activity.filteredTerminalReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(activity, activity.filterObject.getMerchantUser(), activity.merchantUser.getMerchantUserId()), activity.filteredTerminalReports);
            }
            if (activity.filterObject.getReference() != null) {
                activity.filteredAppReports = Utils.filterReportsByReference(activity.filterObject.getReference(), activity.filteredAppReports);
                activity.filteredTerminalReports = Utils.filterReportsByReference(activity.filterObject.getReference(), activity.filteredTerminalReports);
            }
            if (activity.filterObject.getTransactionId() != null) {
                activity.filteredAppReports = Utils.filterReportsByTransactionId(activity.filterObject.getTransactionId(), activity.filteredAppReports);
                activity.filteredTerminalReports = Utils.filterReportsByTransactionId(activity.filterObject.getTransactionId(), activity.filteredTerminalReports);
            }
            activity.filterObject.setAllReports(activity.allSubscriptionReports);
            // Totals and the adapter follow the current tab; any tab other than "APP" is treated
            // as TERMINAL.
            if (activity.selectedTab.equals("APP")) {
                activity.totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.calculateTotalAmount(activity.filteredAppReports))));
                activity.totalTransactionCountLabel.setText(String.valueOf(activity.filteredAppReports.size()));
                activity.reportAdapter = new SalesReportAdapter(new ArrayList<>(activity.filteredAppReports), activity);
                if (activity.filteredAppReports.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                }
                // On APP the list is shown in summaryRecycler; both recyclers receive the same
                // adapter below, so whichever one is visible shows the current tab's list.
                activity.reportRecycler.setVisibility(View.GONE);
                activity.summaryRecycler.setVisibility(View.VISIBLE);
            } else {
                if (activity.filteredTerminalReports.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.reportAdapter = new SalesReportAdapter(new ArrayList<>(activity.filteredTerminalReports), activity);
                activity.totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.calculateTotalAmount(activity.filteredTerminalReports))));
                activity.totalTransactionCountLabel.setText(String.valueOf(activity.filteredTerminalReports.size()));
                activity.reportRecycler.setVisibility(View.VISIBLE);
                activity.summaryRecycler.setVisibility(View.GONE);
            }
            activity.summaryRecycler.setAdapter(activity.reportAdapter);
            activity.reportRecycler.setAdapter(activity.reportAdapter);
        }
        // Layout managers are set on every call and for every title, including Cash Drawer, whose
        // lists are not rebuilt here.
        LinearLayoutManager reportLayoutManager = new LinearLayoutManager(activity);
        reportLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity.reportRecycler.setLayoutManager(reportLayoutManager);
        LinearLayoutManager summaryLayoutManager = new LinearLayoutManager(activity);
        summaryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity.summaryRecycler.setLayoutManager(summaryLayoutManager);
        // A null dialog is allowed; the summary adapter built above may still hold it for its own
        // finish callback.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the saved vouchers issued at exactly the report's issue date-time, skipping entries
     * with a null reference. Each match has its selected flag cleared on the original object, so
     * every returned entry starts unselected. With no match it returns an empty list.
     */
    public static List getSavedEvouchersByIssueDateTime(ReportActivity activity, List savedEvoucherReports, Report report) {
        List<SavedEvoucherReport> matchingReports = new ArrayList<>();
        for (SavedEvoucherReport savedEvoucherReport : (List<SavedEvoucherReport>) savedEvoucherReports) {
            if (savedEvoucherReport.getReference() != null && savedEvoucherReport.getIssueDateTime().equals(report.getIssueDateTime())) {
                savedEvoucherReport.setSelected(false);
                matchingReports.add(savedEvoucherReport);
            }
        }
        return matchingReports;
    }

    /**
     * Same as getSavedEvouchersByIssueDateTime, but a match must also have a reference equal to
     * the report's reference.
     */
    public static List getSavedEvouchersByReferenceAndIssueDateTime(ReportActivity activity, List savedEvoucherReports, Report report) {
        List<SavedEvoucherReport> matchingReports = new ArrayList<>();
        for (SavedEvoucherReport savedEvoucherReport : (List<SavedEvoucherReport>) savedEvoucherReports) {
            if (savedEvoucherReport.getReference() != null && savedEvoucherReport.getReference().equals(report.getReference())
                    && savedEvoucherReport.getIssueDateTime().equals(report.getIssueDateTime())) {
                savedEvoucherReport.setSelected(false);
                matchingReports.add(savedEvoucherReport);
            }
        }
        return matchingReports;
    }

    /**
     * Converts each entry to a SavedEvoucher by a Gson round trip, so only fields whose JSON names
     * exist in SavedEvoucher carry over. It returns a JSON array string, which is "[]" for an
     * empty input list.
     */
    public static String toSavedEvouchersJson(ReportActivity activity, List savedEvoucherReports) {
        List<SavedEvoucher> savedEvouchers = new ArrayList<>();
        for (SavedEvoucherReport savedEvoucherReport : (List<SavedEvoucherReport>) savedEvoucherReports) {
            Gson gson = activity.jsonHelper;
            savedEvouchers.add(gson.fromJson(gson.toJson(savedEvoucherReport), SavedEvoucher.class));
        }
        return activity.jsonHelper.toJson(savedEvouchers);
    }

    /**
     * Builds the QR payload in three steps: JSON of a QRObject, then compression, then encrypt with
     * the stored "secure_key". If the compression or that call throws, encryptedString stays null
     * and QRActivity is not opened.
     */
    public static void showQrCode(ReportActivity activity, String qrString) {
        Log.d("SmartPay", "QR string" + qrString);
        QRObject qrObject = new QRObject(ResponseActivity.getEnvironment(activity), qrString);
        String encryptedString = null;
        try {
            byte[] compressed = Utils.compress(activity.jsonHelper.toJson(qrObject));
            // ISO-8859-1 maps each byte to exactly one char, so the compressed bytes pass through
            // a String without being altered.
            String compressedString = new String(compressed, StandardCharsets.ISO_8859_1);
            String secureKey = Utils.getObjectFromSharedPref(activity, "secure_key");
            try {
                encryptedString = InputValidator.encrypt(compressedString, secureKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("SmartPay", "Compressed string " + encryptedString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed compression or encryption leaves encryptedString null; the user gets a toast
        // and no screen is opened.
        if (encryptedString == null) {
            Toast.makeText(activity, "Unable to generate QR code", Toast.LENGTH_LONG).show();
            return;
        }
        // QRActivity receives the encrypted payload under "object_3_string", along with the
        // current toolbar texts.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("navigation_path", activity.navigationPath);
        extras.put("current_activity", activity.currentActivity);
        extras.put("object_3_string", encryptedString);
        Utils.navigateToAnotherActivityWithExtras(activity, QRActivity.class, extras);
    }

    /**
     * The picker always opens at today's date, not at the current from or to date.
     * ReportDateListener receives this activity, a fresh Calendar and the type, which is "from" or
     * "to".
     */
    public void showDatePicker(final String type) {
        Calendar mcurrentDate = Calendar.getInstance();
        final Calendar ca = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new ReportDateListener(this,ca,type),
                mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                // Goes to HomeActivity through Utils.navigateWithoutHistory instead of finishing
                // only this screen.
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.btnOption:
                // Only Sales History gets the print and filter menu; Saved eVoucher ignores the
                // button, and every other title goes straight to the filters screen.
                switch (currentActivity)
                {
                    case "Sales History":
                        Utils.showOptionAlert(this, "sales_history", selectedTab, new DialogController() {
                            @Override
                            public void onPrint() {
                                MerchantUser merchantUser = new Gson().fromJson(Utils.getObjectFromSharedPref(ReportActivity.this, "logged_in_user"), MerchantUser.class);
                                ButtonControl buttonControl = merchantUser.getButtonControl();
                                // A "Mobile Phone" terminal that is allowed to print but has no
                                // printer id set gets an alert instead of a print. Other terminal
                                // types, or a null button control, print the summary without this
                                // check.
                                if (merchantUser.getTerminalType().equals("Mobile Phone") && buttonControl != null &&
                                        buttonControl.isPrint() && merchantUser.getPrinterId() == null) {
                                    Utils.showAlertWithoutTitleDialog(ReportActivity.this, getString(R.string.addprintid), "wain", NoopDialogListenerD.INSTANCE);
                                } else {
                                    printSummaryReceipt();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                            @Override
                            public void onFilter() {
                                // The selected tab is stored in the filter so onActivityResult can
                                // restore it with selectTab. FiltersActivity starts only once the
                                // save reports that it has finished, so it reads the new JSON.
                                if (!currentActivity.equals("Saved eVoucher")) {
                                    filterObject.setSelectedTab(selectedTab);
                                    Utils.saveObjectInSharedPref(ReportActivity.this, "filter_object_string", jsonHelper.toJson(filterObject), new FinishCallback() {
                                        @Override
                                        public void onFinished() {
                                            Intent intent = new Intent(ReportActivity.this, FiltersActivity.class);
                                            intent.putExtra("navigation_path", navigationPath);
                                            intent.putExtra("current_activity", currentActivity);

                                            // Request code 1000 is the one onActivityResult treats
                                            // as a filter result.
                                            startActivityForResult(intent, 1000);
                                        }
                                    });

                                }

                            }

                            @Override
                            public void onOther() {

                            }
                        });
                        break;
                        case "Saved eVoucher":

                        break;
                        default:
                            // Titles without a menu save the filter and open FiltersActivity
                            // directly, using the same request code 1000.
                            filterObject.setSelectedTab(selectedTab);
                            Utils.saveObjectInSharedPref(ReportActivity.this, "filter_object_string", jsonHelper.toJson(filterObject), new FinishCallback() {
                                @Override
                                public void onFinished() {
                                    Intent intent = new Intent(ReportActivity.this, FiltersActivity.class);
                                    intent.putExtra("navigation_path", navigationPath);
                                    intent.putExtra("current_activity", currentActivity);

                                    startActivityForResult(intent, 1000);
                                }
                            });
                        break;
                }

                break;
            case R.id.fromLayout:
                showDatePicker("from");
                break;
            case R.id.toLayout:
                showDatePicker("to");
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the toolbar texts each time the screen comes back to the front.
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    @Override
    public void onDestroy() {
        // The listener is static and shared, so it is cleared only while it is still this
        // activity's; a newer activity's listener is left in place.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    /**
     * Fills printAction, printPayload and printCallback for an eVoucher reprint or a bill receipt,
     * then passes them to startPrint. The eVoucher path uses the billerName field and
     * reprintObject. The bill path builds a BillPrintObject from selectedReport, choosing a logo
     * image id and, from qrTransactionMode, a payment method and hotline.
     */
    public static void printBill(ReportActivity activity, String qrTransactionMode) {
        // The merchant JSON must be present; its name, city and contact become the receipt header
        // for both paths.
        String merchantUserString = Utils.getObjectFromSharedPref(activity, "merchant_string");
        Merchant merchant = activity.jsonHelper.fromJson(merchantUserString, Merchant.class);
        activity.merchantDetails = merchant.getName() + "\n" + merchant.getCity() + "\n" + merchant.getContact();


        // The four eVoucher biller names take the reprint path; the two online names get the
        // online logo id and the two saved names get the saved logo id.
        if (activity.billerName.equals("Mobitel Online eVouchers") || activity.billerName.equals("Mobitel Online eVoucher")
                || activity.billerName.equals("Mobitel Saved eVouchers") || activity.billerName.equals("Mobitel Saved eVoucher")) {
            activity.reprintObject.setDetails(activity.merchantDetails);
            if(activity.billerName.equals("Mobitel Online eVouchers") || activity.billerName.equals("Mobitel Online eVoucher")) {
                activity.reprintObject.setImageUniqueId("print_telco.mobitel.online_evoucher");
            }else
            {
                activity.reprintObject.setImageUniqueId("print_telco.mobitel.saved_evoucher");
            }
            Log.d("SmartPay", "Reprint EVoucher Object prepared");
            activity.printAction = activity.billerName;
            activity.printPayload = activity.jsonHelper.toJson(activity.reprintObject);
            activity.printCallback = new NoopReportCallback(activity);
        } else {
            Report selectedReport = activity.selectedReport;
            String billerName = selectedReport.getBillerName();
            String reference = selectedReport.getAccountNumber();
            String ccf;
            // One biller name has its fee computed from the amount by
            // BillerFieldAdapter.calculateCommission; every other biller uses the report's stored
            // ccf.
            if (billerName.equals("Ceylon Electricity Board")) {
                ccf = String.valueOf(BillerFieldAdapter.calculateCommission(selectedReport.getAmount()));
            } else {
                ccf = String.valueOf(selectedReport.getCcf());
            }

            // The amount and fee are combined with the same helper buildSummary uses to add up
            // totals, and the result is currency-formatted.
            String amount = Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(selectedReport.getAmount(), Double.valueOf(ccf))));
            String transactionId = selectedReport.getReference();
            BillPrintObject obj = new BillPrintObject();
            // Grouping commas are removed, for example "1,250.00" is stored as "1250.00", because
            // printBillReceipt formats this string again.
            obj.setAmountString(amount.replaceAll(",", ""));
            obj.setBillerName(billerName);
            obj.setConvienienceFee(ccf);
            obj.setDateTimeString(Utils.formatDateTime(activity, Utils.dateStringToDateTimeWithTimeZone(selectedReport.getDateTime())));
            obj.setDetails(activity.merchantDetails);
            obj.setPrimaryFieldValue(reference);
            obj.setPrimaryFieldLabel("Reference");
            // A report with a biller path builds the id directly: a path "a.b" gives "print_a.b",
            // and no database lookup is done.
            if(selectedReport.getBillerPath() != null)
            {
                obj.setImageUniqueId("print_" + selectedReport.getBillerPath());
            }else
            {
                String imageId = null;

                SmartPayDatabase databaseHelper = activity.databaseHelper;
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                Cursor cursor = null;
                // When the images table has a row for this biller name, the lookup goes by
                // billerName. Otherwise a built-in uniqueId is chosen from the biller name below
                // and looked up instead.
                if(databaseHelper.exists("billerName", billerName))
                {
                    cursor = db.query("table_smartpay_images", null, "billerName=?",
                            new String[]{billerName}, null, null, null);
                }else
                {
                    // Fall back to the built-in print image for known billers
                    switch (billerName)
                    {
                        case "Airtel Bill Pay":
                            imageId = "print_telco.airtel.bill_pay";
                            break;
                        case "Airtel Top Up":
                            imageId = "print_telco.airtel.top_up";
                            break;
                        case "Dialog Bill Pay":
                            imageId = "print_telco.dialog.bill_pay";
                            break;
                        case "Dialog Top Up":
                            imageId = "print_telco.dialog.top_up";
                            break;
                        case "Hutch Bill Pay":
                            imageId = "print_telco.hutch.bill_pay";
                            break;
                        case "Hutch Top Up":
                            imageId = "print_telco.hutch.top_up";
                            break;
                        case "Mobitel Bill Pay":
                            imageId = "print_telco.mobitel.bill_pay";
                            break;
                        case "Mobitel Top Up":
                            imageId = "print_telco.mobitel.top_up";
                            break;
                        case "Mobitel Online eVoucher":
                        case "Mobitel Online eVouchers":
                            imageId = "print_telco.mobitel.online_evoucher";
                            break;
                        case "Mobitel Saved eVoucher":
                        case "Mobitel Saved eVouchers":
                            imageId = "print_telco.mobitel.saved_evoucher";
                            break;
                        case "Sampath Cash Deposit":
                            imageId = "print_bank.sampath_bank.cash_deposit";
                            break;
                        case "NSB Cash Deposit":
                            imageId = "print_bank.national_savings_bank.cash_deposit";
                            break;
                        case "Smart Pay Terminal Payment":
                        case "Smart Pay App Payment":
                        case "Pay Printer GP-5870":
                            imageId = "print_logo";
                            break;
                    }
                    // A biller that is not listed in the switch leaves imageId null, so no query
                    // runs and the logo id ends up null.
                    if(imageId != null)
                    {
                        cursor = db.query("table_smartpay_images", null, "uniqueId=?",
                                new String[]{imageId}, null, null, null);

                    }
                }
                // Whichever query ran, the id kept is the first uniqueId in the cursor that
                // contains "print_". If none does, the id is null, so a built-in id survives only
                // when a matching row exists.
                if(cursor != null)
                {
                    imageId = null;
                    if(cursor.getCount() > 0 && cursor.moveToFirst())
                    {
                        do
                        {
                            String uniqueId = databaseHelper.readUniqueId(cursor);
                            if(uniqueId.contains("print_"))
                            {
                                imageId = uniqueId;
                                break;
                            }
                        }while (cursor.moveToNext());

                    }
                    cursor.close();
                }else
                {
                    imageId = null;
                }
                obj.setImageUniqueId(imageId);
            }
            obj.setTransactionIdValue(transactionId);
            // The mode is compared in lower case, so "MCash" and "mcash" match; any other mode
            // gets the second payment method and hotline.
            if(qrTransactionMode.toLowerCase().equals("mcash"))
            {
                obj.setPaymentMethod("mCash");
                obj.setHotline(R.raw.receipt_text_mcash_hotline);
            }else
            {
                obj.setPaymentMethod("Smart Cash");
                obj.setHotline(R.raw.receipt_text_smart_pay_hotline);
            }
            // printAction is the biller name, so sendToPrinter routes it to printBillReceipt
            // unless the name is an eVoucher name or "Print Summary".
            activity.printAction = activity.billerName;
            activity.printPayload = activity.jsonHelper.toJson(obj);
            activity.printCallback = new ReportDialogCallback(activity);
        }
        activity.startPrint(activity.printAction, activity.printPayload, activity.printCallback);
    }

    /**
     * Starts a summary print with no payload. The callback ignores both outcomes; completion is
     * signalled by the PrintCompletedTask that printSummary posts.
     */
    public void printSummaryReceipt() {
        startPrint("Print Summary", null, new PrintResultCallback() {
            @Override
            public void onSuccess(String printPayload) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The request is stored in fields before the task starts, because the task's background thread
     * reads them through sendToPrinter. A second call made before the first finishes overwrites
     * them.
     */
    public final void startPrint(String printAction, String printPayload, PrintResultCallback callback) {
        this.printAction = printAction;
        this.printPayload = printPayload;
        this.printCallback = callback;
        new PrinterConnectTask().execute();
    }

    /**
     * Prints one voucher with the reprint flag set, through the static outputStream and
     * bluetoothDevice. The logo is the local file recorded for reprintObject's image id; when it
     * is missing or cannot be decoded, PrintLogoMissingTask is posted instead of printing. Other
     * exceptions are reported on the main thread, and a "Broken pipe" message is replaced by the
     * printer-not-available text.
     */
    public void printEVoucher(SavedEvoucherReport savedEvoucher, String merchantDetails) {
        isPrinting = true;
        EVoucherPrintTemplate template = new EVoucherPrintTemplate();
        try {
            template.setReprint(true);
            // Only the two saved-voucher names print an issue time; any other action prints as an
            // online voucher.
            if (printAction.equals("Mobitel Saved eVoucher") || printAction.equals("Mobitel Saved eVouchers")) {
                template.seteVoucherType("Saved eVoucher");
                template.setIssuedDateTime(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(savedEvoucher.getIssueDateTime())));
            } else {
                template.seteVoucherType("Online eVoucher");
            }
            template.seteVoucherValue(String.valueOf(savedEvoucher.getAmount()));
            template.setPin(savedEvoucher.getPin());
            template.setSerial(savedEvoucher.getSerial());
            template.setTransactionId(savedEvoucher.getReference());
            template.setDateTime(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(savedEvoucher.getPurchaseDateTime())));
            template.setMerchantDetails(merchantDetails);
            // A null local path throws from the File constructor and lands in the outer catch; a
            // path to a missing file makes decodeFile return null.
            String localPath = databaseHelper.getLocalPathByUniqueId(reprintObject.getImageUniqueId());
            Bitmap bm = BitmapFactory.decodeFile(new File(localPath).getAbsolutePath());
            if (bm != null) {
                template.setLogoBitmap(bm);
                try {
                    BlutoothPrinterUtils.eVoucherPrint(this, outputStream, bluetoothDevice.getName(), template, new PrintStreamCallback(this));
                } catch (UserException e) {
                    e.printStackTrace();
                }
            } else {
                // This method can run on PrinterConnectTask's worker thread, so the dialog work is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new PrintLogoMissingTask(this));
            }

        } catch (Exception e) {
            String msg = e.toString();
            if (e.toString().contains("Broken pipe")) {
                msg = getString(R.string.printnotavailable);
            }
            String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new PrintErrorTask(this, finalMsg));
        }
    }

    /**
     * Groups reports by normalized biller name and adds up amount plus fee for each group. For
     * example, "Gas Bills" at 100 with fee 5 and "Gas Bill" at 200 with fee 10 become one row
     * named "Gas Bills", with count 2 and total 315. Finds the row by a linear search, sorts the
     * rows by biller name, and builds an adapter that dismisses progressDialog when it finishes.
     */
    public final void buildSummary(List<Report> reports) {
        summaryObjects = new ArrayList<>();
        for (Report report : reports) {
            String billerName = report.getBillerName();
            Integer position = null;
            if (summaryObjects.size() != 0) {
                for (int i = 0; i < summaryObjects.size(); i++) {
                    // Names are compared after dropping one trailing "s", so the singular and
                    // plural forms of a biller share a row.
                    if (normalizeBillerName(summaryObjects.get(i).getBillerName()).equals(normalizeBillerName(billerName))) {
                        position = i;
                        break;
                    }
                }
            }
            Double ccf = 0.0;
            // The four eVoucher names add no fee; every other biller adds its ccf, or a commission
            // computed from the amount for the one biller that has no stored fee.
            if (!(report.getBillerName().equals("Mobitel Online eVouchers")
                    || report.getBillerName().equals("Mobitel Online eVoucher")
                    || report.getBillerName().equals("Mobitel Saved eVoucher")
                    || report.getBillerName().equals("Mobitel Saved eVouchers"))) {
                if (report.getBillerName().equals("Ceylon Electricity Board")) {
                    ccf = BillerFieldAdapter.calculateCommission(report.getAmount());
                } else {
                    ccf = report.getCcf();
                }
            }

            Double total = Utils.calculateTwoDoubleValues(ccf, report.getAmount());
            if (position != null) {
                SummaryObject summaryObject = summaryObjects.get(position);
                Double newTotal = Utils.calculateTwoDoubleValues(summaryObject.getTotal(), total);
                Integer newCount = summaryObject.getCount() + 1;
                summaryObject.setTotal(newTotal);
                summaryObject.setCount(newCount);
                summaryObjects.set(position, summaryObject);
            } else {
                // A new row keeps the name and biller path of the first report seen for that
                // group.
                SummaryObject summaryObject = new SummaryObject(report.getBillerName(), 1
                        , total, report.getBillerPath());
                summaryObjects.add(summaryObject);
            }

        }
        // The rows are sorted here as well as in onReportsLoaded; the adapter built here dismisses
        // progressDialog and not a dialog passed in by a caller.
        Collections.sort(summaryObjects, new SummaryBillerNameComparator(this));
        summaryAdapter = new SummaryAdapter(summaryObjects, this, new FinishCallback() {
            @Override
            public void onFinished() {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Drops exactly one trailing lower-case "s" from the name, whatever word it ends: "Bills"
     * becomes "Bill" and "Bus" becomes "Bu". The name needs at least one character, because
     * substring throws on an empty string.
     */
    public final String normalizeBillerName(String name) {
        String lastLetter = name.substring(name.length() - 1);
        if (lastLetter.equals("s")) {
            return name.substring(0, name.length() - 1);
        } else {
            return name;
        }
    }

    /**
     * Handles two kinds of result. Request 1000 brings back a filter: the JSON is re-read from
     * shared preferences and applied to the labels, lists and tab. Any other request code is
     * treated as a return from DeviceList, whose static connected socket is picked up to continue
     * printing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (!currentActivity.equals("Saved eVoucher")) {
                // Without a data intent nothing is reloaded and the current lists stay as they
                // were.
                if (data != null) {
                    filterObjectString = Utils.getObjectFromSharedPref(this, "filter_object_string");
                    filterObject = jsonHelper.fromJson(filterObjectString, FilterObject.class);
                    Log.d("SmartPay", "Filter object string : " + jsonHelper.toJson(filterObject.getFiltersReports()));
                    toDateText.setText(filterObject.getToDate());
                    fromDateText.setText(filterObject.getFromDate());
                    // allSalesReports takes the filter's full list for every title, before the
                    // title-specific branches run.
                    allSalesReports = new ArrayList<>();
                    allSalesReports = filterObject.getAllReports();
                    // The empty view is set from the filtered count first; selectTab below may set
                    // it again for the restored tab.
                    emptyView.setVisibility(filterObject.getFiltersReports().size() > 0 ? View.GONE : View.VISIBLE);
                    if (currentActivity.equals("Subscription History")) {
                        allSubscriptionReports = new ArrayList<>();
                        allSubscriptionReports = filterObject.getAllReports();
                        List<Report> filteredReports = filterObject.getFiltersReports();
                        filteredAppReports = new ArrayList<>();
                        filteredTerminalReports = new ArrayList<>();
                        // Reports are split by the same six biller names that sortReportIntoLists
                        // uses; a report with any other name is dropped from both lists.
                        for (Report report : filteredReports) {
                            if (report.getBillerName().equals("Smart Pay App Payment") || report.getBillerName().equals("App Subscription") || report.getBillerName().equals("Manual App Payment")) {
                                filteredAppReports.add(report);
                            } else if (report.getBillerName().equals("Smart Pay Terminal Payment") || report.getBillerName().equals("Terminal Subscription") || report.getBillerName().equals("Manual Terminal Payment")) {
                                filteredTerminalReports.add(report);
                            }
                        }
                    } else if (currentActivity.equals("Sales History")) {
                        allSalesReports = new ArrayList<>();
                        allSalesReports = filterObject.getAllReports();
                        // The adapter's own list is replaced in place, so this branch needs a
                        // finished load, which leaves reportAdapter non-null.
                        reportAdapter.reports.clear();
                        reportAdapter.reports.addAll(filterObject.getFiltersReports());
                        reportAdapter.notifyDataSetChanged();
                        totalTransactionAmountLabel.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(calculateTotalAmount(reportAdapter.reports))));
                        totalTransactionCountLabel.setText(String.valueOf(reportAdapter.reports.size()));
                        buildSummary(filterObject.getFiltersReports());
                        summaryRecycler.setAdapter(summaryAdapter);
                    }
                    // Restores the tab saved in the filter; for Subscription History this rebuilds
                    // the adapters from the split lists built above.
                    selectTab(filterObject.getSelectedTab());
                }
            }
        } else {
            try {

                // DeviceList exposes the socket it connected through a static field; null means no
                // printer was connected there.
                bluetoothSocket = DeviceList.connectedSocket;
                if (bluetoothSocket != null) {
                    bluetoothDevice = DeviceList.connectedDevice;
                    ensurePrinterConnected();
                } else {
                    // Any earlier alert is dismissed so that only the printer-not-connected alert
                    // is showing.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(
                            this, getString(R.string.printernotconnected), "wain"
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects to the printer saved under "device_mac" and "device_name", then prints through
     * ensurePrinterConnected and saves the connection in BluetoothState. If no printer is saved or
     * no device is bonded, it opens DeviceList with request 0. On failure it closes the socket
     * and, for one specific read error, retries while the device still counts as connected.
     */
    public void connectPrinter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceMac = Utils.getObjectFromSharedPref(this, "device_mac");
        deviceName = Utils.getObjectFromSharedPref(this, "device_name");
        if (deviceName != null && deviceMac != null) {
            try {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    // Loop through paired devices
                    for (BluetoothDevice device : pairedDevices) {
                        // A device must match both the saved name and the saved address.
                        if (device.getName().equals(deviceName) && device.getAddress().equals(deviceMac)) {
                            bluetoothDevice = device;
                            break;
                        }
                    }
                    // If no bonded device matched, bluetoothDevice keeps whatever value it held
                    // before this call.
                    bluetoothSocket = SettingsPrinterActivity.createSocket(bluetoothDevice);
                    // Discovery is cancelled first, since an ongoing discovery slows down a
                    // Bluetooth connection attempt.
                    bluetoothAdapter.cancelDiscovery();
                    bluetoothSocket.connect();
                    // The print runs inside this call, before the connection is saved to
                    // BluetoothState for later prints.
                    ensurePrinterConnected();
                    BluetoothState.device = bluetoothDevice;
                    BluetoothState.socket = bluetoothSocket;


                } else {
                    // With no bonded devices the progress dialog is closed and DeviceList opens;
                    // its result arrives in the non-1000 branch of onActivityResult.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.d("SmartPay", "No paired devices");
                    Intent intent = new Intent(this, DeviceList.class);
                    startActivityForResult(intent, 0);
                }

            } catch (Exception e) {

                Log.d("SmartPay", "Socket connection issue");
                Log.d("SmartPay", e.toString());
                // The socket is closed and cleared so that the next attempt opens a new one.
                if (bluetoothSocket != null) {
                    try {
                        bluetoothSocket.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    bluetoothSocket = null;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only this read-failed message leads to a retry, and the retry happens only while
                // Utils.isConnected still reports the device. Any other exception shows the
                // printer-unavailable message.
                if (e.toString().contains("read failed, socket might closed or timeout")) {
                    if (!Utils.isConnected(this, bluetoothDevice)) {
                        showMessage(getString(R.string.printernotavailable));
                    } else {
                        connectPrinter();
                    }
                } else {
                    showMessage(getString(R.string.printernotavailable));
                }
            }
        } else {
            // No printer has been saved yet, so the user is sent to DeviceList to pick one, with
            // request code 0.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.d("SmartPay", "Device and Mac Not found");
            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Posts to the main looper, so it can be called from PrinterConnectTask's worker thread.
     */
    public final void showMessage(String message) {
        new Handler(Looper.getMainLooper()).post(new FailureAlertTask(this, message));
    }


    /**
     * With no socket it connects first; connectPrinter calls back into this method once connected.
     * For a "Mobile Phone" terminal the socket's remote address must equal the user's printer id,
     * otherwise an error is shown and nothing prints; other terminal types skip the check.
     */
    public void ensurePrinterConnected() {


        if (bluetoothSocket == null) {
            connectPrinter();
        } else {
            MerchantUser merchantUser = new Gson().fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
            if (merchantUser.getTerminalType().equals("Mobile Phone")) {
                String macAddress = bluetoothSocket.getRemoteDevice().getAddress();
                if (!merchantUser.getPrinterId().equals(macAddress)) {
                    showMessage(getString(R.string.incorrectprintid));
                    return;
                }
            }
            sendToPrinter();
        }


    }

    /**
     * Takes the socket's output stream, prints according to printAction, then flushes. An
     * IOException from the stream dismisses the progress dialog, clears it and shows the exception
     * text.
     */
    public final void sendToPrinter() {
        try {
            // A failure on this first attempt only nulls the stream; the second attempt below
            // throws into the catch that reports the error.
            outputStream = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            outputStream = null;
        }
        try {
            outputStream = bluetoothSocket.getOutputStream();
            // The four eVoucher names reprint vouchers, "Print Summary" prints the summary, and
            // any other action is printed as a bill receipt.
            if(printAction.equals("Mobitel Online eVouchers") || printAction.equals("Mobitel Online eVoucher")
                    || printAction.equals("Mobitel Saved eVoucher") || printAction.equals("Mobitel Saved eVouchers")) {
                printReprintEVouchers();
            } else {
                String print = "Print Summary";
                if(printAction.equals(print)) {
                    printSummary();
                } else {

                    printBillReceipt();
                }

            }

            outputStream.flush();
        } catch (IOException e) {
            progressDialog.dismiss();
            progressDialog = null;
            showMessage(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Decodes the reprint payload and schedules PrintSuccessTask after a delay based on the
     * voucher count. A slow printer waits 3500 ms per voucher, so 3 vouchers give 10500 ms;
     * otherwise it waits 1800 ms per voucher, so 5400 ms. A null list gives 3500 ms or 2300 ms.
     */
    public final void printReprintEVouchers() {
        ReprintEVoucherPrintObject printObject = jsonHelper.fromJson(printPayload, ReprintEVoucherPrintObject.class);

        if (DeviceList.isSlowPrinter(this, bluetoothDevice.getName())) {
            printDelay = printObject.getSavedEvoucherReports() != null ? 3500L * printObject.getSavedEvoucherReports().size() : 3500L;
        } else {
            printDelay = printObject.getSavedEvoucherReports() != null ? 1800L * printObject.getSavedEvoucherReports().size() : 2300L;
        }
        // The success task is posted before printing starts, so the delay runs from this point
        // rather than from the end of printing.
        new Handler(Looper.getMainLooper()).postDelayed(new PrintSuccessTask(this), printDelay);
        // The two plural names print every voucher in the list; the singular names print the
        // single saved voucher.
        if (printAction.equals("Mobitel Online eVouchers") || printAction.equals("Mobitel Saved eVouchers")) {
            for (SavedEvoucherReport report : printObject.getSavedEvoucherReports()) {
                printEVoucher(report, printObject.getDetails());
            }
        } else {
            printEVoucher(printObject.getSavedEvoucher(), printObject.getDetails());
        }
    }

    /**
     * Schedules PrintCompletedTask after 500 ms plus 100 ms per summary row on a slow printer, or
     * 300 ms plus 100 ms per row otherwise; four rows give 900 ms or 700 ms. It then prints the
     * date range, the totals from filteredSalesReports and the rows in summaryObjects.
     */
    public final void printSummary() {
        isPrinting = true;

        long printDelay;
        if (DeviceList.isSlowPrinter(this, bluetoothDevice.getName())) {
            printDelay = 500 + (summaryObjects.size() * 100);
        } else {
            printDelay = 300 + (summaryObjects.size() * 100);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new PrintCompletedTask(this), printDelay);
        try {
            SummaryPrintTemplate template = new SummaryPrintTemplate();
            Merchant merchant = new Gson().fromJson(Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);
            // A missing merchant leaves the header empty instead of failing.
            template.setDetails(merchant != null ? merchant.getName() + "\n" + merchant.getCity() + "\n" + merchant.getContact() : "");
            template.setFromDate(Utils.formatDate(this, fromDate));
            template.setToDate(Utils.formatDate(this, toDate));
            template.setTotalTransactionPrice(Utils.getAmountWithCurrencyFormat(String.valueOf(calculateTotalAmount(filteredSalesReports))));
            template.setTotalTransactionCount(String.valueOf(filteredSalesReports.size()));
            template.setSummaryObjects(summaryObjects);
            // A successful print hands back the stream to use for the next print; a failure
            // changes nothing here.
            BlutoothPrinterUtils.summaryPrint(this, outputStream, bluetoothDevice.getName(), template, new PrinterCallbacks() {
                @Override
                public void onSuccess(OutputStream stream) {
                    outputStream = stream;

                }

                @Override
                public void onFailure(OutputStream stream) {
                }
            });
        } catch (Exception e) {
            // Any exception is reported on the main thread, and a "Broken pipe" message is
            // replaced by the printer-not-available text.
            String msg = e.toString();
            if (e.toString().contains("Broken pipe")) {
                msg = getString(R.string.printnotavailable);
            }
            String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                    Utils.showAlertWithoutTitleDialog(ReportActivity.this, finalMsg, "fail", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Dismissing the alert closes the socket, so the next print has to
                            // reconnect.
                            if (bluetoothSocket != null) {
                                try {
                                    bluetoothSocket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The shared BluetoothState socket is cleared only when it is this
                            // same socket, leaving a newer connection untouched.
                            if (BluetoothState.socket == bluetoothSocket) {
                                BluetoothState.socket = null;
                            }
                            bluetoothSocket = null;
                        }
                    });
                }
            });


        }

    }

    /**
     * Rebuilds a BillPrintTemplate from the payload written by printBill, with the reprint flag
     * set, and prints it with the biller's logo. The printer callbacks forward success or failure
     * to printCallback. A missing logo shows an alert that reports an error once dismissed, and
     * exceptions show an alert that closes the socket once dismissed.
     */
    public final void printBillReceipt() {
        isPrinting = true;
        // Sets the printDelay field: 2300 ms for a slow printer, 1600 ms otherwise.
        if (DeviceList.isSlowPrinter(this, bluetoothDevice.getName())) {
            printDelay = 2300;
        } else {
            printDelay = 1600;
        }
        try {
            BillPrintObject obj = jsonHelper.fromJson(printPayload, BillPrintObject.class);
            BillPrintTemplate template = new BillPrintTemplate();
            template.setPaymentMethod(obj.getPaymentMethod());
            template.setReprint(true);
            template.setBillerName(obj.getBillerName());
            // Spaces are removed from the reference; when the selected report is marked for
            // masking, the account number is masked using the account type for the biller name.
            template.setReference(selectedReport.isMask() ?
                    Utils.createMaskedAccountNumber(obj.getPrimaryFieldValue().replaceAll(" ", ""),
                            Utils.getAccountTypeByBillerName(obj.getBillerName()))
                    : obj.getPrimaryFieldValue().replaceAll(" ", ""));
            // The payload amount was stored without grouping commas by printBill and is formatted
            // here again.
            template.setAmount(Utils.getAmountWithCurrencyFormat(obj.getAmountString()));
            template.setConvenienceFee(Utils.getAmountWithCurrencyFormat(obj.getConvienienceFee()));
            template.setTransactionId(obj.getTransactionIdValue());
            template.setDateTime(obj.getDateTimeString());
            // The hotline text comes from a string resource, not from the hotline id stored in the
            // payload.
            template.setHotline(getString(R.string.mcashhotline));
            template.setMerchantDetails(obj.getDetails());
            String localPath = databaseHelper.getLocalPathByUniqueId(obj.getImageUniqueId());
            Bitmap bm = BitmapFactory.decodeFile(new File(localPath).getAbsolutePath());
            // The bill prints only when the logo file decodes to a bitmap.
            if (bm != null) {
                template.setBillerPrintBitmap(bm);
                try {
                    BlutoothPrinterUtils.billPrint(this, outputStream, bluetoothDevice.getName(), template, new PrinterCallbacks() {
                        @Override
                        public void onSuccess(OutputStream stream) {
                            outputStream = stream;
                            // isPrinting stays true after success and is cleared only on failure.
                            isPrinting = true;
                            printCallback.onSuccess(null);


                        }

                        @Override
                        public void onFailure(OutputStream stream) {
                            isPrinting = false;
                            printCallback.onError();
                        }
                    });
                } catch (UserException e) {
                    e.printStackTrace();
                }

            } else {
                // A missing logo is reported on the main thread, and the error reaches
                // printCallback only when the user dismisses the alert.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Utils.showAlertWithoutTitleDialog(ReportActivity.this,
                                getString(R.string.no_print_logo_found), "fail", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isPrinting = false;
                                        printCallback.onError();
                                    }
                                });
                    }
                });
            }


        } catch (Exception e) {
            // Any other exception is reported on the main thread, with a "Broken pipe" message
            // replaced by the printer-not-available text.
            String msg = e.toString();
            if (e.toString().contains("Broken pipe")) {
                msg = getString(R.string.printnotavailable);
            }
            String finalMsg = msg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                    Utils.showAlertWithoutTitleDialog(
                            ReportActivity.this, finalMsg, "fail", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (bluetoothSocket != null) {
                                        try {
                                            bluetoothSocket.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The shared BluetoothState socket is cleared only when it is
                                    // this same socket.
                                    if (BluetoothState.socket == bluetoothSocket) {
                                        BluetoothState.socket = null;
                                    }
                                    bluetoothSocket = null;
                                }
                            });
                }
            });
        }

    }

    /**
     * Appends one report to the lists for its biller name: three app names go to the app list,
     * three terminal names to the terminal list, and both of those also go into
     * allSubscriptionReports. Every other name goes into the two sales lists. Nothing is cleared
     * here, so each call adds to what earlier calls put in.
     */
    public static void sortReportIntoLists(ReportActivity activity, Report report) {
        if ((report.getBillerName().equals("Smart Pay App Payment") || report.getBillerName().equals("App Subscription") ||
                report.getBillerName().equals("Manual App Payment"))) {
            activity.appSubscriptionReports.add(report);
            activity.allSubscriptionReports.add(report);
        } else if (report.getBillerName().equals("Smart Pay Terminal Payment")
                || report.getBillerName().equals("Terminal Subscription")
                || report.getBillerName().equals("Manual Terminal Payment"))
        {
            activity.terminalSubscriptionReports.add(report);
            activity.allSubscriptionReports.add(report);
        }
        else {
            activity.filteredSalesReports.add(report);
            activity.allSalesReports.add(report);
        }

    }

    /**
     * Shows a blocking progress dialog on the main thread, then connects and prints on a
     * background thread; all socket I/O and printer writes of a print run there.
     */
    public class PrinterConnectTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ReportActivity.this);
            // The dialog cannot be cancelled by the user; the print and error paths dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.printing_wait));
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // A socket and device kept in BluetoothState by an earlier print are reused; without a
            // socket, a new connection is made.
            bluetoothSocket = BluetoothState.socket;
            bluetoothDevice = BluetoothState.device;
            if (bluetoothSocket != null) {
                ensurePrinterConnected();
            } else {
                connectPrinter();
            }

            return null;
        }
    }

    /**
     * Keeps reports whose type is "mcash" while that payment type is on, and reports of the second
     * checked type while the other flag is on; reports of any other type are dropped. The success
     * flag keeps only reports with a reference, and when it is off, only those without one. For
     * example, with both types on and success on, an "mcash" report with reference "R1" stays,
     * while one with a null reference is dropped. The result is sorted by date order as the filter
     * asks.
     */
    public final List<Report> filterAndSortReports(List<Report> reports) {
        ArrayList<Report> filteredReports = new ArrayList<>();
        List<Report> sortReports = new ArrayList<>();
        for (Report report : reports) {
            if (filterObject.isMCash() &&
                    report.getType().equals("mcash")) {
                if (filterObject.isSuccess()) {
                    if (report.getReference() != null) {
                        filteredReports.add(report);
                    }
                } else {
                    if (report.getReference() == null) {
                        filteredReports.add(report);
                    }
                }
            }
            if (filterObject.isSmartCash() && report.getType().equals("sampath")) {
                if (filterObject.isSuccess()) {
                    if (report.getReference() != null) {
                        filteredReports.add(report);
                    }
                } else {
                    if (report.getReference() == null) {
                        filteredReports.add(report);
                    }
                }
            }


        }
        // The sort direction follows the filter, and the default set in onCreate is descending.
        if (filterObject.isAscending()) {
            sortReports = Utils.ascendingSort(filteredReports);
        } else {
            sortReports = Utils.descendingSort(filteredReports);
        }

        return sortReports;
    }


    /**
     * Sums amount plus fee over the list using the same fee rule as buildSummary. For example, a
     * bill of 1000 with fee 20 plus an eVoucher of 500 gives 1520, since eVouchers add no fee. An
     * empty list gives 0.0.
     */
    public final Double calculateTotalAmount(List<Report> reports) {
        Double totalAmount = 0.0;

        for (Report filteredReport : reports) {
            Double ccf = 0.0;
            if (!(filteredReport.getBillerName().equals("Mobitel Online eVouchers")
                    || filteredReport.getBillerName().equals("Mobitel Online eVoucher")
                    || filteredReport.getBillerName().equals("Mobitel Saved eVoucher")
                    || filteredReport.getBillerName().equals("Mobitel Saved eVouchers"))) {
                if (filteredReport.getBillerName().equals("Ceylon Electricity Board")) {
                    ccf = BillerFieldAdapter.calculateCommission(filteredReport.getAmount());
                } else {
                    ccf = filteredReport.getCcf();
                }
            }

            Double total = Utils.calculateTwoDoubleValues(ccf, filteredReport.getAmount());
            totalAmount = Utils.calculateTwoDoubleValues(totalAmount, total);

        }
        return totalAmount;
    }

}
