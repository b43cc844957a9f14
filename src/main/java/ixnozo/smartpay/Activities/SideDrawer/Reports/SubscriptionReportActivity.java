/*
 * Shows a merchant's payment and subscription reports on an APP tab and a TERMINAL tab, with
 * totals above a report list. onCreate binds the views and seeds filterObject with defaults: 1
 * January 2017 to now, biller "All", successful only, descending, both payment types. It then
 * builds the two tab headers, shows the APP tab and starts ReportLoadTask with this activity as
 * its ReportListener. The option button saves filterObject as JSON in shared preferences and opens
 * FiltersActivity with request code 1000. onActivityResult reads the filter back from shared
 * preferences, splits its reports by biller name into filteredAppReports and
 * filteredTerminalReports, and calls showTab. Tab clicks reach the screen through the static
 * TabHeaderAdapter.listener, which this activity sets on create and resume and clears on destroy.
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.BillerFieldAdapter;
import app.ui.adapters.ReportAdapter;
import app.ui.adapters.TabHeaderAdapter;
import app.callbacks.FinishCallback;
import app.callbacks.ReportListener;
import app.request.ReportLoadTask;
import app.report.callbacks.SubscriptionDateListener;
import app.report.callbacks.SubscriptionNoOpFinishCallback;
import app.report.callbacks.SubscriptionTabListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SubscriptionReportActivity extends AppCompatActivity implements
        View.OnClickListener, ReportListener {
    /**
     * Header entries for the tab row; onCreate adds exactly two, "APP" then "TERMINAL".
     */
    public List<TabHeader> tabHeaders = new ArrayList<>();
    /**
     * appReports and terminalReports get one entry per report that classifyReport places;
     * allReports gets each of those reports too, and onActivityResult replaces it with the
     * filter's full list.
     */
    public List<Report> appReports = new ArrayList<>();
    public List<Report> allReports = new ArrayList<>();
    /**
     * Lists that showTab actually displays; onActivityResult rebuilds them from the filter result.
     */
    public List<Report> filteredAppReports = new ArrayList<>();
    public List<Report> filteredTerminalReports = new ArrayList<>();
    public List<Report> terminalReports = new ArrayList<>();
    public TextView amountValue, countValue, terminalCountValue, fromDateLabel, toDateLabel, fromDateHint, toDateHint, balanceValue;
    public TextView amountTitle, countTitle, transactionCountTitle, balanceTitle;
    public MerchantUser merchantUser;
    /**
     * toDate keeps the moment the activity was built; onCreate moves fromDate back to the start of
     * 2017.
     */
    public org.joda.time.DateTime fromDate = new org.joda.time.DateTime(), toDate = new org.joda.time.DateTime();
    public TabHeaderAdapter tabAdapter;
    public ReportAdapter reportAdapter;
    public RecyclerView headerRecycler, reportRecycler;
    public TextView emptyView, appNameView, titleView;
    public Toolbar toolbar;
    public ImageButton backButton, homeButton, optionButton;
    public String navigationPath, currentActivity;
    public ConstraintLayout balanceLayout, terminalCountLayout;
    public View middleDivider, bottomDivider;
    /**
     * Either "APP" or "TERMINAL"; onClick copies it into filterObject so the filter round trip can
     * reopen the same tab.
     */
    public String selectedTab;
    public Gson jsonHelper = new Gson();
    /**
     * JSON of the filter as last read back from shared preferences under "filter_object_string".
     */
    public String filterObjectString = null;
    /**
     * Working filter; onCreate fills its defaults and onClick serializes it for FiltersActivity.
     */
    public FilterObject filterObject = new FilterObject();
    /**
     * Compared against "Admin" to choose how broad the merchant-user filter is.
     */
    public String userType;
    /**
     * Held so onResume can reinstall it and onDestroy can tell whether the static slot still
     * points at this instance.
     */
    private SubscriptionTabListener tabListener;

    // Puts a report into the app or terminal list; manual terminal payments show the merchant user id as account number.
    public static void classifyReport(SubscriptionReportActivity activity,
           Report report) {
       List<Report> target;
        // Biller names are matched exactly. "Smart Pay App Payment" and "App Subscription" go to
        // the app list, and three terminal names go to the terminal list. Any other name returns
        // early, so that report is left out of allReports as well.
        if (!report.getBillerName().equals("Smart Pay App Payment") &&
                !report.getBillerName().equals("App Subscription")) {
            if (report.getBillerName().
                    equals("Smart Pay Terminal Payment") ||
                    report.getBillerName().equals("Manual Terminal Payment") ||
                    report.getBillerName().equals("Terminal Subscription")) {
                if (report.getBillerName().
                        equals("Manual Terminal Payment")) {
                    report.setAccountNumber(report.getMerchantUserId());
                }
                target = activity.terminalReports;
            } else {
                return;
            }
        } else {
            target = activity.appReports;
        }

        // A placed report ends up in two lists: its tab list and allReports.
        target.add(report);
        activity.allReports.add(report);
    }

    /**
     * Sets the summary labels, the visible rows and the list adapter for the given tab. Any title
     * other than "TERMINAL" gets the app layout.
     */
    public final void showTab(String tabTitle) {
        selectedTab = tabTitle;
        // The user is parsed again from shared preferences on each call, so the terminal figures
        // come from the stored JSON and not from the merchantUser field.
        MerchantUser merchantUser = jsonHelper.fromJson(
                Utils.getObjectFromSharedPref(this, "logged_in_user"),
                MerchantUser.class);
        if (selectedTab.equals("TERMINAL")) {
            amountTitle.setText("Terminal Value");
            countTitle.setText("Paid Amount");
            transactionCountTitle.setText("Transaction Count");
            balanceTitle.setText("Balance Amount");
            middleDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            terminalCountLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.VISIBLE);
            // The report list is swapped only once an adapter already exists. Before that, only
            // titles, dividers and summary values change. Rows are always sorted descending here,
            // whatever filterObject.isAscending() says.
            if (reportAdapter != null) {
                reportAdapter = new ReportAdapter(
                        Utils.sortReports("descending",
                                filteredTerminalReports), this);
                reportRecycler.setAdapter(reportAdapter);
                terminalCountValue.setText(
                        String.valueOf(reportAdapter.reports.size()));
                if (reportAdapter.reports.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            // Terminal figures come from the merchant user record, not from the report rows; only
            // the transaction count is taken from the list.
            amountValue.setText(Utils.
                    getAmountWithCurrencyFormat(String.valueOf(
                            merchantUser.getTerminalValue())));
            // Paid amount is the terminal value less the size of the balance. For example, value
            // 50000 with balance 20000 shows 30000.
            countValue.setText(Utils.
                    getAmountWithCurrencyFormat(
                            String.valueOf(
                                    computePaidAmount(Double.valueOf(
                                                    merchantUser.getTerminalValue().doubleValue()),
                                            Double.valueOf(
                                                    merchantUser.getTerminalBalance().doubleValue())))));
            balanceValue.setText(Utils.
                    getAmountWithCurrencyFormat(String.valueOf(
                            merchantUser.getTerminalBalance())));
        } else {
            amountTitle.setText("Total Transaction Amount");
            countTitle.setText("Total Transaction Count");
            middleDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            terminalCountLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            if (reportAdapter != null) {
                reportAdapter = new ReportAdapter(Utils.sortReports(
                        "descending",
                        filteredAppReports), this);
                reportRecycler.setAdapter(reportAdapter);
                // App totals are computed from the rows being shown: amount plus convenience fee,
                // summed by sumReportAmounts, with the count being the row count.
                amountValue.setText(Utils.
                        getAmountWithCurrencyFormat(String.valueOf(
                        sumReportAmounts(
                                reportAdapter.reports))));
                countValue.setText(String.valueOf(reportAdapter.reports.size()));
                if (reportAdapter.reports.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        // A fresh vertical layout manager is attached on every tab switch, including the first
        // call from onCreate.
        LinearLayoutManager reportLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportRecycler.setLayoutManager(reportLayoutManager);
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code onClick uses when it opens FiltersActivity.
        if (requestCode == 1000) {
            // The result intent only has to be non-null; the filter itself is read from shared
            // preferences, where FiltersActivity is expected to have written it.
            if (data != null) {
                filterObjectString = Utils.getObjectFromSharedPref(
                        this,
                        "filter_object_string");
                filterObject = jsonHelper.
                        fromJson(filterObjectString,
                                FilterObject.class);
                toDateLabel.setText(filterObject.getToDate());
                fromDateLabel.setText(filterObject.getFromDate());
                // The empty view follows the size of the filter result here; showTab then sets it
                // again from the adapter once an adapter exists.
                if (filterObject.getFiltersReports().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // allReports is replaced by the list the filter object carries, so the earlier
                // contents from classifyReport are dropped.
                allReports = new ArrayList<>();
                allReports = filterObject.getAllReports();

                filteredAppReports = new ArrayList<>();
                filteredTerminalReports = new ArrayList<>();
                // Uses the same biller-name split as classifyReport, but account numbers are not
                // rewritten and no report is added to allReports. Reports with other biller names
                // are skipped.
                for (Report report : filterObject.getFiltersReports()) {
                   List<Report> target;
                    if (report.getBillerName()
                            .equals("Smart Pay App Payment") ||
                            report.getBillerName().
                                    equals("App Subscription")) {
                        target = filteredAppReports;
                    } else if (report.getBillerName()
                            .equals("Smart Pay Terminal Payment") ||
                            report.getBillerName().
                                    equals("Manual Terminal Payment") ||
                            report.getBillerName().
                                    equals("Terminal Subscription")) {
                        target = filteredTerminalReports;
                    } else {
                        continue;
                    }
                    target.add(report);
                }
                // Reopens the tab stored in the filter, which onClick set to the tab that was
                // active when the filter screen was opened.
                showTab(filterObject.getSelectedTab());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TPS390 POS terminal uses its own report layout
        if (Build.MODEL.equals("TPS390")) {
            // Nested scrolling is turned off only for the POS layout, where the list sits inside
            // another scrolling container.
            setContentView(R.layout.activity_pos_report);
            reportRecycler = findViewById(R.id.reportRecycleView);
            reportRecycler.setNestedScrollingEnabled(false);
        } else {
            setContentView(R.layout.activity_report);
            reportRecycler = findViewById(R.id.reportRecycleView);
        }

        // Calendar months start at zero, so (2017, 0, 1) is 1 January 2017; the time of day is
        // kept from the current moment.
        Calendar firstReportSearchStartDate = Calendar.getInstance();
        firstReportSearchStartDate.set(2017, 0, 1);

        fromDate = new org.joda.time.DateTime(firstReportSearchStartDate.getTimeInMillis());

        userType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        // Writes null under the filter key, so no filter JSON from a previous visit is left stored
        // when this screen starts.
        Utils.saveObjectInSharedPref(this, "filter_object_string",
                null, new SubscriptionNoOpFinishCallback(this)
        );

        toolbar = findViewById(R.id.toolbar);
        appNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        optionButton = toolbar.findViewById(R.id.btnOption);
        optionButton.setVisibility(View.VISIBLE);
        // merchantUser must parse to a non-null object, because its name, terminal type and id are
        // read below without checks.
        merchantUser = jsonHelper.fromJson(
                Utils.getObjectFromSharedPref(this, "logged_in_user"),
                MerchantUser.class);
        emptyView = findViewById(R.id.emptyLayout);


        TextView cashInAmountHintText = findViewById(R.id.totalCashInFlow).findViewById(R.id.text_dummy_hint);
        TextView cashOutAmountHintText = findViewById(R.id.totalCashOutFlow).findViewById(R.id.text_dummy_hint);
        TextView peachPointHintText = findViewById(R.id.drawerBalance).findViewById(R.id.text_dummy_hint);

        TextView cashInAmountText = findViewById(R.id.totalCashInFlow).findViewById(R.id.label);
        TextView cashOutAmountText = findViewById(R.id.totalCashOutFlow).findViewById(R.id.label);
        TextView peachPointText = findViewById(R.id.drawerBalance).findViewById(R.id.label);

        // Each summary block reuses one layout, with a hint TextView as the title and a label
        // TextView as the value, so the same two ids are looked up inside different parent views.
        amountTitle = findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.text_dummy_hint);
        countTitle = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.text_dummy_hint);

        amountValue = findViewById(R.id.totalTransactionAmountLayout).findViewById(R.id.label);
        countValue = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.label);
        countValue = findViewById(R.id.totalTransactionCountLayout).findViewById(R.id.label);
        middleDivider = findViewById(R.id.middleLayoutDivider);
        bottomDivider = findViewById(R.id.bottomLayoutDivider);

        ConstraintLayout fromLayout = findViewById(R.id.fromLayout);
        ConstraintLayout toLayout = findViewById(R.id.toLayout);

        balanceLayout = findViewById(R.id.balanceAmountLayout);
        terminalCountLayout = findViewById(R.id.terminalTransactionCountLayout);

        terminalCountValue = findViewById(R.id.terminalTransactionCountLayout).findViewById(R.id.label);
        balanceValue = findViewById(R.id.balanceAmountLayout).findViewById(R.id.label);

        fromDateLabel = findViewById(R.id.fromLayout).findViewById(R.id.label);
        toDateLabel = findViewById(R.id.toLayout).findViewById(R.id.label);

        fromDateHint = findViewById(R.id.fromLayout).
                findViewById(R.id.text_dummy_hint);

        toDateHint = findViewById(R.id.toLayout).
                findViewById(R.id.text_dummy_hint);

        transactionCountTitle = terminalCountLayout.findViewById(R.id.text_dummy_hint);

        balanceTitle = balanceLayout.findViewById(R.id.text_dummy_hint);

        fromDateHint.setText(getResources().getString(R.string.from));
        toDateHint.setText(getResources().getString(R.string.to));
        fromDateHint.setTextColor(getResources().getColor(R.color.black));
        toDateHint.setTextColor(getResources().getColor(R.color.black));
        fromDateLabel.setTextColor(getResources().getColor(R.color.black));
        toDateLabel.setTextColor(getResources().getColor(R.color.black));
        fromDateHint.setBackgroundColor(getResources().getColor(R.color.white));
        toDateHint.setBackgroundColor(getResources().getColor(R.color.white));
        headerRecycler = findViewById(R.id.headerRecycleView);
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        findViewById(R.id.fromLayout).setOnClickListener(this);
        findViewById(R.id.toLayout).setOnClickListener(this);
        toDateLabel.setText(Utils.formatDate(this, toDate));
        fromDateLabel.setText(Utils.formatDate(this, fromDate));
        filterObject.setFromDate(Utils.formatDate(this, fromDate));
        filterObject.setToDate(Utils.formatDate(this, toDate));
        filterObject.setBillerName("All");


        filterObject.setSuccess(true);
        filterObject.setAscending(false);
        filterObject.setMCash(true);
        filterObject.setSmartCash(true);
        // Admins start with all merchant users; anyone else is limited to their own full name. The
        // terminal filter always uses the user's own name.
        filterObject.setMerchantUser(
                userType.equals("Admin") ?
                        "All" :
                        merchantUser.getFirstName() +
                                " " +
                                merchantUser.getLastName());
        filterObject.setTerminalMerchantUser(
                merchantUser.getFirstName() +
                        " " + merchantUser.getLastName());
        amountTitle.setText("Total Transaction Amount");
        countTitle.setText("Total Transaction Count");

        TabHeader header = null;
        // For a "Mobile POS" terminal the headers are built with the two-argument constructor, and
        // for other terminal types with the three-argument one.
        if (merchantUser.getTerminalType().equals("Mobile POS")) {
            tabHeaders.add(new TabHeader("APP", true));
            header = new TabHeader("TERMINAL", false);
            tabHeaders.add(header);
        } else {
            header = new TabHeader("APP", true, false);
            tabHeaders.add(header);
            header = new TabHeader("TERMINAL", false, true);
            tabHeaders.add(header);
        }

        // showTab runs before any reports are loaded, so at this point it only sets the APP titles
        // and leaves the list untouched.
        showTab("APP");
        // Loading starts before the tab row is set up; results are delivered through the
        // ReportListener interface this activity implements.
        loadReports();

        tabAdapter = new TabHeaderAdapter(tabHeaders, this, 2 );
        headerRecycler.setAdapter(tabAdapter);
       LinearLayoutManager headerRecycleViewLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The manager is created vertical and then switched to horizontal, so the tab headers lay
        // out in a single row.
        headerRecycleViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecycler.setLayoutManager(headerRecycleViewLayoutManager);

        // The listener is a static field, so the most recently created or resumed instance of
        // this screen receives tab clicks.
        tabListener = new SubscriptionTabListener(this);
        // The static field is shared by every instance, so it is written again in onResume and
        // cleared in onDestroy only if it still holds this listener.
        TabHeaderAdapter.listener = tabListener;
    }

    /**
     * Opens a date picker preset to today. The value ("from" or "to") and a fresh Calendar go to
     * SubscriptionDateListener, which handles the chosen date.
     */
    public void showDatePicker(String value){
        Calendar c = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new SubscriptionDateListener(this, newDate, value), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Keeps reports by payment type and status, then sorts them by the filter's direction. "mcash"
     * and "sampath" reports count as successful when they carry a reference. They pass when that
     * state matches filterObject.isSuccess(). "Manual Payment" reports pass whenever mCash is on,
     * whatever their status. Other types are dropped. For example, with success on, an mcash
     * report without a reference is dropped. Each report has one type, so it is added at most
     * once.
     */
    public final List<Report> filterReports(List<Report> reportsToBeFiltered) {
        List<Report> sortedReports = new ArrayList<Report>();
        List<Report> filteredReports = new ArrayList<Report>();
        for (Report report: reportsToBeFiltered) {
            if (filterObject.isMCash()) {
                if (report.getType().equals("mcash")) {
                    if (filterObject.isSuccess()) {
                        if (report.getReference() != null) {
                            filteredReports.add(report);
                        }
                    } else {
                        if (report.getReference() == null) {
                            filteredReports.add(report);
                        }
                    }
                } else if (report.getType().equals("Manual Payment")) {
                    filteredReports.add(report);
                }
            }
            if (filterObject.isSmartCash()) {
                if (report.getType().equals("sampath")) {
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
        }
        // Sorting happens after filtering, so an empty input gives an empty sorted list.
        sortedReports = filterObject.isAscending() ?
                Utils.ascendingSort(filteredReports) :
                Utils.descendingSort(filteredReports);
        return sortedReports;
    }

    // Sums amount plus convenience fee; eVouchers carry no fee, electricity bills use the computed commission
    public final Double sumReportAmounts(List<Report> reports) {
        Double totalAmount = Double.valueOf(0.0);
        Double ccf;
        for (Report report: reports) {
            // Four spellings of the eVoucher biller names are matched, and each one gets a zero
            // fee.
            if (report.getBillerName()
                    .equals("Mobitel Online eVouchers") ||
                    report.getBillerName().equals("Mobitel Online eVoucher")  ||
                    report.getBillerName().equals(
                            "Mobitel Saved eVoucher") ||
                    report.getBillerName().equals(
                            "Mobitel Saved eVouchers"
                    )) {
                 ccf = 0.0;
            }  else if (report.getBillerName()
                    .equals("Ceylon Electricity Board")) {
                // Electricity bills ignore the stored fee and recompute it from the amount.
                ccf = BillerFieldAdapter.calculateCommission(report.getAmount());
            } else {
                ccf = (report.getCcf());
            }
            // Each report adds its fee plus its amount to the running total. For example, amounts
            // 1000 and 500 with fees 30 and 0 give 1530. An empty list returns 0.0.
            totalAmount = Utils.calculateTwoDoubleValues(totalAmount,
                    Utils.calculateTwoDoubleValues(ccf, report.getAmount()));
        }
        return totalAmount;
    }

    public final void loadReports() {
        // Uses the current fromDate and toDate and the logged-in merchant user's id. The activity
        // is passed both as the Context and as the listener that receives the results.
        new ReportLoadTask(this, fromDate, toDate, merchantUser.getMerchantUserId(), this).execute();
    }

    @Override
    public void onClick(View view) {
        String type = "";
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.btnOption:
                // The current tab is stored in the filter before it is serialized, and
                // onActivityResult later uses it to pick the tab to show.
                filterObject.setSelectedTab(selectedTab);
                // On the TERMINAL tab an admin's merchant-user filter is narrowed to their own
                // name. The change stays in filterObject for later openings as well.
                if (userType.equals("Admin")) {
                    if (filterObject.getSelectedTab().equals("TERMINAL")) {
                        filterObject.setMerchantUser(merchantUser.
                                getFirstName() +
                                " " + merchantUser.getLastName());
                    }
                }
                // FiltersActivity is started from the save callback, so it opens only after the
                // serialized filter has been handed to shared preferences.
                Utils.saveObjectInSharedPref(this,
                        "filter_object_string",
                        jsonHelper.toJson(filterObject),
                        new FinishCallback() {
                            @Override
                            public void onFinished() {
                                Intent startFiltersIntent = new Intent(
                                        SubscriptionReportActivity.this,
                                        FiltersActivity.class);
                                startFiltersIntent.putExtra("navigation_path",
                                        navigationPath);
                                startFiltersIntent.putExtra("current_activity",
                                        currentActivity);
                                startActivityForResult(startFiltersIntent, 1000);
                            }
                        }

                );


                break;
            // The "from" and "to" strings tell the date listener which end of the range the picked
            // date belongs to.
            case R.id.fromLayout:
                type = "from";
                showDatePicker(type);
                break;
            case R.id.toLayout:
                type = "to";
                showDatePicker(type);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        // A resumed instance takes the static tab listener back, so tab clicks go to the screen in
        // front.
        TabHeaderAdapter.listener = tabListener;
    }

    @Override
    protected void onDestroy() {
        // Clears the listener only if it is still this instance's, so a newer instance's listener
        // is left in place.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    // Paid amount derived from the terminal value and its outstanding balance
    public final Double computePaidAmount(Double terminalValue, Double terminalBalance) {
        // Both branches give the terminal value minus the balance's absolute size. For example,
        // value 50000 with balance -5000 gives 45000, and with balance 5000 gives 45000 as well.
        return terminalBalance < 0 ?
                Double.valueOf(terminalBalance + terminalValue) :
                Double.valueOf(terminalValue - terminalBalance);
    }
}
