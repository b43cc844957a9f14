/*
 * Lets the user edit the report filters and save them: payment type toggles, success or failed
 * status, sort order, date range, biller, merchant user, reference and transaction id. onCreate
 * restores a FilterObject stored as JSON in shared preferences, rebuilds the report, biller and
 * merchant user id lists from it, and shows the saved choices on the buttons and labels. The
 * include flags and ascending are shared state, written by the select and deselect methods and
 * read by applyTypeFilters and the filter click. Pressing the filter button narrows allReports
 * step by step, stores the result in filterObject and saves it back to shared preferences under
 * "filter_object_string".
 */
package ixnozo.smartpay.Activities.SideDrawer.Reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.core.ui.report.callbacks.AlphabeticalComparator;
import app.report.callbacks.DateSetListener;
import app.report.callbacks.DialogDismissClickListener;
import app.report.callbacks.DialogItemClickListener;
import app.report.callbacks.FiltersErrorAlertTask;
import app.report.callbacks.FiltersBillerPickerListener;
import app.report.callbacks.FiltersFinishedCallback;
import app.report.callbacks.FiltersMerchantPickerListener;
import app.report.callbacks.FiltersResultTask;
import app.ui.adapters.FilterAdapter;
import app.ui.helpers.UiHelpers;
import app.request.RequestTask;

import app.callbacks.ApiCallback;
import app.callbacks.SelectionCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.SummaryObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class FiltersActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView appNameView, titleView;
    public ImageButton successButton, failedButton, smartCashButton, mcashButton, backButton, homeButton;
    public TextView ascendingButton, descendingButton, fromLabel, toLabel, billerLabel, merchantUserLabel;
    public TextView fromHint, toHint, billerHint, merchantUserHint;
    public ConstraintLayout fromLayout, toLayout;
    public TextInputLayout referenceInputLayout, transactionIdInputLayout;
    public EditText referenceEditText, transactionIdEditText;
    /**
     * Parsed from the saved filter's date strings in onCreate and shown in the from and to labels.
     */
    public org.joda.time.DateTime fromDate, toDate;
    public FilterObject filterObject;
    public String navigationPath, currentActivity;
    public String filterObjectString;
    /**
     * These mirror the selected state of the toggle buttons. They are read by applyTypeFilters and
     * copied into filterObject when the filter button is pressed.
     */
    public Boolean includeMCash = false, includeSmartCash = false, includeSuccess = false, ascending = false;
    public MerchantUser loggedInUser;

    /**
     * Every report restored from the saved filter. applyTypeFilters always starts again from this
     * list, so repeated filtering never compounds.
     */
    public List<Report> allReports = new ArrayList<>();
    /**
     * Holds the output of applyTypeFilters, which the filter click then narrows further by biller,
     * merchant user, reference and transaction id.
     */
    public List<Report> filteredReports = new ArrayList<>();
    public List<Report> pendingReports = new ArrayList<>();
    /**
     * appReports and terminalReports are filled in onCreate, grouped by biller name.
     */
    public List<Report> appReports = new ArrayList<>();
    public List<Report> terminalReports = new ArrayList<>();
    public List<SummaryObject> summaryObjects = new ArrayList<>();
    public Gson jsonParser = new Gson();
    /**
     * Merchant user ids taken from the restored reports. parseMerchantUsers keeps only users whose
     * id appears in this list, and the list may hold duplicates.
     */
    public List<String> merchantUserIds = new ArrayList<>();
    /**
     * Holds each restored report's biller name, with duplicates. buildBillerOptions removes the
     * duplicates.
     */
    public List<String> billerNames = new ArrayList<>();
    public List<String> merchantUserNames = new ArrayList<>();
    public List<MerchantUser> merchantUsers = new ArrayList<>();

    /**
     * Position in merchantUserNames shown on the merchant user label when the saved filter names
     * no user.
     */
    public static final int DEFAULT_INDEX = 0;


    /**
     * Builds a fullscreen, translucent dialog listing the given strings. Both an item click and
     * the cancel button go through listeners that hold the selection callback and the dialog.
     * Because the dialog is not cancelable, the back key does not close it, so the cancel button
     * is the only exit that needs no selection.
     */
    public static void showSerialNumbersDialog(final Context context, List<String> serialNumbers, SelectionCallback selectionListener) {
        // custom dialog
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.filters_dialog_layout);

        // set the custom dialog components - list and button
        RecyclerView serialNumbersRecycleView = (RecyclerView) dialog.findViewById(R.id.serialNumbersRecycleView);
        TextView cancelDialog = (TextView) dialog.findViewById(R.id.btnCancel);
        FilterAdapter adapter = new FilterAdapter(serialNumbers, context, new DialogItemClickListener(selectionListener, context, dialog));
        serialNumbersRecycleView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        serialNumbersRecycleView.setLayoutManager(layoutManager);
        cancelDialog.setOnClickListener(new DialogDismissClickListener(selectionListener, context, dialog));
        dialog.show();

    }


    /**
     * Removes duplicate names through a HashSet, sorts them with AlphabeticalComparator and puts
     * "All" first. For example, ["Water", "Water"] becomes ["All", "Water"]. The filter click
     * treats "All" as "no biller filter".
     */
    public final List<String> buildBillerOptions(List<String> billerNames) {
        List<String> clones = new ArrayList<>();
        clones.addAll((new HashSet(billerNames)));
        Collections.sort(clones, new AlphabeticalComparator(this));
        List<String> options = new ArrayList<>();
        options.add("All");
        for (String n : clones) {
            options.add(n);
        }
        return options;
    }

    /**
     * Rebuilds merchantUsers and merchantUserNames from a JSON array in which each element is
     * turned into a string and parsed with Gson. Both lists are appended together, so index i in
     * one matches index i in the other. On a JSONException the stack trace is printed and any
     * users parsed before the bad element are kept.
     */
    public final void parseMerchantUsers(String response) {
        merchantUsers = new ArrayList<>();
        merchantUserNames = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                MerchantUser merchantUser = jsonParser.fromJson(string, MerchantUser.class);
                boolean isValid = false;
                // The inner loop breaks at the first match, so a user is added at most once even
                // when merchantUserIds repeats an id.
                for (String id : merchantUserIds) {
                    if (id.equals(merchantUser.getMerchantUserId())) {
                        isValid = true;
                        break;
                    }
                }
                if (isValid) {
                    merchantUsers.add(merchantUser);
                    // This "First Last" form must match what findMerchantUserByName builds,
                    // because names are looked up by this exact string.
                    merchantUserNames.add(merchantUser.getFirstName() + " " + merchantUser.getLastName());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            // MCash and SmartCash toggle independently, so both, either or neither can be on.
            case R.id.mcashBtn:
                if (mcashButton.isSelected()) {
                    deselectMCash();
                } else {
                    selectMCash();
                }
                break;
            case R.id.smartCashBtn:
                if (smartCashButton.isSelected()) {
                    deselectSmartCash();
                } else {
                    selectSmartCash();
                }
                break;
            // Success and failed work as a radio pair, and so do the two sort buttons below.
            // Clicking the button that is already selected does nothing, so exactly one button of
            // each pair stays selected.
            case R.id.successBtn:
                if (!successButton.isSelected()) {
                    selectSuccess();
                }
                break;
            case R.id.failedBtn:
                if (!failedButton.isSelected()) {
                    selectFailed();
                }
                break;
            case R.id.firstTopBtn:
                if (!ascendingButton.isSelected()) {
                    selectAscending();
                    // The ascending flag is set here because selectAscending and selectDescending
                    // only change the buttons.
                    ascending = true;
                }
                break;
            case R.id.lastTopBtn:
                if (!descendingButton.isSelected()) {
                    selectDescending();
                    ascending = false;
                }
                break;
            case R.id.fromLayout:
                // The "from" or "to" tag tells DateSetListener which end of the range to set.
                showDatePicker("from");
                break;
            case R.id.toLayout:
                showDatePicker("to");
                break;
            case R.id.filterBtn:
                // Copies the current toggles into the saved filter. Reference and transaction id
                // are cleared first, so an emptied field does not keep an old value.
                filterObject.setAllReports(allReports);
                filterObject.setMCash(includeMCash);
                filterObject.setSmartCash(includeSmartCash);
                filterObject.setSuccess(includeSuccess);
                filterObject.setAscending(ascending);
                filterObject.setReference(null);
                filterObject.setTransactionId(null);
                // Recomputes filteredReports from allReports. Each step below narrows that result
                // in turn.
                applyTypeFilters();
                Log.d("SmartPay", jsonParser.toJson(filteredReports));
                // A null biller or "All" skips biller filtering.
                if (filterObject.getBillerName() != null && !filterObject.getBillerName().equals("All")) {
                    filteredReports = Utils.filterReportsByBillerName(filterObject.getBillerName(), filteredReports);
                }
                // Admins filter by the merchant user picked on the current tab. Any other user is
                // always limited to their own merchant user id.
                if (Utils.getUserType(loggedInUser.getMerchantUserId()).equals("Admin")) {
                    // When a cached response exists, merchantUsers is rebuilt here before the name
                    // lookups below. Otherwise a request is started and its result arrives later
                    // through FiltersResultTask.
                    loadMerchantUsers();
                    // The TERMINAL tab keeps its own choice in terminalMerchantUser, and the other
                    // tabs use merchantUser. A choice of "All", or a name with no match, leaves
                    // the list unfiltered by user.
                    if (filterObject.getSelectedTab().equals("TERMINAL")) {
                        if (filterObject.getTerminalMerchantUser() != null && !filterObject.getTerminalMerchantUser().equals("All")) {
                            MerchantUser merchantUser = findMerchantUserByName(filterObject.getTerminalMerchantUser());
                            if (merchantUser != null) {
                                filteredReports = Utils.filterReportsByMerchantUser(merchantUser.getMerchantUserId(), filteredReports);
                            }
                        }
                    } else {
                        if (filterObject.getMerchantUser() != null && !filterObject.getMerchantUser().equals("All")) {
                            MerchantUser merchantUser = findMerchantUserByName(filterObject.getMerchantUser());
                            if (merchantUser != null) {
                                filteredReports = Utils.filterReportsByMerchantUser(merchantUser.getMerchantUserId(), filteredReports);
                            }
                        }
                    }

                } else {
                    filteredReports = Utils.filterReportsByMerchantUser(loggedInUser.getMerchantUserId(), filteredReports);
                }
                // Each non-empty text field is stored in the filter and also applied as a further
                // narrowing step.
                if (UiHelpers.hasText(referenceEditText)) {
                    filterObject.setReference(referenceEditText.getText().toString());
                    filteredReports = Utils.filterReportsByReference(referenceEditText.getText().toString(), filteredReports);
                }
                if (UiHelpers.hasText(transactionIdEditText)) {
                    filterObject.setTransactionId(transactionIdEditText.getText().toString());
                    filteredReports = Utils.filterReportsByTransactionId(transactionIdEditText.getText().toString(), filteredReports);
                }
                filterObject.setFiltersReports(filteredReports);
                Log.d("SmartPay", jsonParser.toJson(filterObject));
                // Both keys are saved in one call, with "all_evouchers" set to null.
                // FiltersFinishedCallback is handed to the save call together with this activity.
                HashMap<String, String> objectsMap = new HashMap<>();
                objectsMap.put("all_evouchers", null);
                objectsMap.put("filter_object_string", jsonParser.toJson(filterObject));

                Utils.saveMultipleObjectsInSharedPref(this, objectsMap, new FiltersFinishedCallback(this));
        }
    }

    /**
     * The picker opens on today's date. The chosen date reaches DateSetListener along with a fresh
     * Calendar and the from or to tag.
     */
    public void showDatePicker(String clickEvent) {
        Calendar currentDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();

        new DatePickerDialog(this, new DateSetListener(this, date, clickEvent), currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Step order matters here. The logged-in user is loaded first, views are bound before the
        // saved filter is restored, and restoring calls the select methods, which touch the
        // buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        // Read at the start because the admin check and the merchant user label at the end of
        // onCreate both depend on it.
        loggedInUser = jsonParser.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);

        toolbar = findViewById(R.id.toolbar);
        appNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        // The home button is hidden, but it still gets the click listener below.
        homeButton.setVisibility(View.INVISIBLE);

        successButton = findViewById(R.id.successBtn);
        failedButton = findViewById(R.id.failedBtn);
        smartCashButton = findViewById(R.id.smartCashBtn);
        mcashButton = findViewById(R.id.mcashBtn);
        ascendingButton = findViewById(R.id.firstTopBtn);
        descendingButton = findViewById(R.id.lastTopBtn);
        fromLayout = findViewById(R.id.fromLayout);
        toLayout = findViewById(R.id.toLayout);
        // Each of these layouts reuses the same child ids, label and text_dummy_hint, so each
        // child must be found inside its own parent layout.
        fromLabel = findViewById(R.id.fromLayout).findViewById(R.id.label);
        toLabel = findViewById(R.id.toLayout).findViewById(R.id.label);

        billerLabel = findViewById(R.id.billerLayout).findViewById(R.id.label);
        merchantUserLabel = findViewById(R.id.merchantUserLayout).findViewById(R.id.label);

        fromHint = fromLayout.findViewById(R.id.text_dummy_hint);
        toHint = toLayout.findViewById(R.id.text_dummy_hint);

        billerHint = findViewById(R.id.billerLayout).findViewById(R.id.text_dummy_hint);
        merchantUserHint = findViewById(R.id.merchantUserLayout).findViewById(R.id.text_dummy_hint);

        referenceInputLayout = findViewById(R.id.referenceLayout).findViewById(R.id.inputLayout);
        transactionIdInputLayout = findViewById(R.id.trasactionIdLayout).findViewById(R.id.inputLayout);
        referenceEditText = referenceInputLayout.findViewById(R.id.editText);
        transactionIdEditText = transactionIdInputLayout.findViewById(R.id.editText);
        // The transaction id field accepts at most 6 characters.
        transactionIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        referenceInputLayout.setHint(getString(R.string.billerrefnumber));
        transactionIdInputLayout.setHint(getString(R.string.transactionid));

        fromHint.setTextColor(getResources().getColor(R.color.black));
        toHint.setTextColor(getResources().getColor(R.color.black));
        billerHint.setTextColor(getResources().getColor(R.color.black));
        merchantUserHint.setTextColor(getResources().getColor(R.color.black));

        fromLabel.setTextColor(getResources().getColor(R.color.black));
        toLabel.setTextColor(getResources().getColor(R.color.black));

        fromHint.setBackgroundColor(getResources().getColor(R.color.white));
        toHint.setBackgroundColor(getResources().getColor(R.color.white));

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        mcashButton.setOnClickListener(this);
        smartCashButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        failedButton.setOnClickListener(this);
        ascendingButton.setOnClickListener(this);
        descendingButton.setOnClickListener(this);
        findViewById(R.id.fromLayout).setOnClickListener(this);
        findViewById(R.id.toLayout).setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        filterObjectString = Utils.getObjectFromSharedPref(this, "filter_object_string");

        // When nothing is saved, Gson returns null for a null string, and a new FilterObject with
        // default values is used instead.
        filterObject = jsonParser.fromJson(filterObjectString, FilterObject.class);
        if (filterObject == null) {
            filterObject = new FilterObject();
        }

        // All pair buttons start deselected. The restore below then selects exactly one button of
        // each pair.
        successButton.setSelected(false);
        failedButton.setSelected(false);
        ascendingButton.setSelected(false);
        descendingButton.setSelected(false);

        fromHint.setText(getString(R.string.from));
        toHint.setText(getString(R.string.to));
        billerHint.setText(getString(R.string.viewbybiller));
        merchantUserHint.setText(getString(R.string.viewbymerchantuser));

        referenceInputLayout.setHint(getString(R.string.billerrefnumber));

        appNameView.setText(Utils.createActivityPath(navigationPath, currentActivity));
        titleView.setText(getString(R.string.filter));

        // filterObject is non-null here because of the fallback above.
        if (filterObject != null) {
            fromDate = Utils.filterDateStringToDateTime(this, filterObject.getFromDate());
            toDate = Utils.filterDateStringToDateTime(this, filterObject.getToDate());
            billerLabel.setText(filterObject.getBillerName());
            toLabel.setText(Utils.formatDate(this, toDate));
            fromLabel.setText(Utils.formatDate(this, fromDate));
            if (filterObject.isMCash()) {
                selectMCash();
            } else {
                deselectMCash();
            }
            if (filterObject.isSmartCash()) {
                selectSmartCash();
            } else {
                deselectSmartCash();
            }
            // A saved success value of false restores as failed selected. This also sets
            // includeSuccess before applyTypeFilters runs.
            if (filterObject.isSuccess()) {
                selectSuccess();
            } else {
                selectFailed();
            }
            if (filterObject.isAscending()) {
                selectAscending();
            } else {
                selectDescending();
            }
            // Set separately because selectAscending and selectDescending leave the flag
            // untouched.
            ascending = filterObject.isAscending();
            if (filterObject.getTransactionId() != null) {
                // The saved transaction id goes through Utils.getTransactionIdFromReference before
                // it is shown.
                transactionIdEditText.setText(Utils.getTransactionIdFromReference(filterObject.getTransactionId()));
            }
            if (filterObject.getReference() != null) {
                referenceEditText.setText(filterObject.getReference());
            }
            // Rebuilds the id lists and the report lists from the saved reports. Every report adds
            // its biller name, even when its merchant user id is skipped.
            if (filterObject.getAllReports() != null) {
                billerNames = new ArrayList<>();
                merchantUserIds = new ArrayList<>();
                allReports = new ArrayList<>();
                for (Report report : filterObject.getAllReports()) {
                    allReports.add(report);
                    billerNames.add(report.getBillerName());
                    // terminal and app reports only contribute their merchant user when their tab is selected
                    switch (report.getBillerName()) {
                        case "Terminal Subscription":
                        case "Smart Pay Terminal Payment":
                        case "Manual Terminal Payment":
                            terminalReports.add(report);
                            if (!filterObject.getSelectedTab().equals("TERMINAL")) {
                                continue;
                            }
                            break;

                        case "Smart Pay App Payment":
                        case "App Subscription":
                            appReports.add(report);
                            if (!filterObject.getSelectedTab().equals("APP")) {
                                continue;
                            }
                            break;

                        default:
                            break;
                    }
                    merchantUserIds.add(report.getMerchantUserId());
                }

            }

            // Computes the initial filteredReports from the restored flags.
            applyTypeFilters();
            findViewById(R.id.billerLayout).setOnClickListener(new FiltersBillerPickerListener(this));

            // For admins, the label shows the saved name for the current tab, or else the first
            // loaded name. If no names are loaded yet, the label is left unchanged.
            if (Utils.getUserType(loggedInUser.getMerchantUserId()).equals("Admin")) {
                loadMerchantUsers();
                if (filterObject.getSelectedTab().equals("TERMINAL")) {
                    if (filterObject.getTerminalMerchantUser() != null) {
                        merchantUserLabel.setText(filterObject.getTerminalMerchantUser());
                    } else if (!merchantUserNames.isEmpty()) {
                        merchantUserLabel.setText(merchantUserNames.get(DEFAULT_INDEX));
                    }
                } else {
                    if (filterObject.getMerchantUser() != null) {
                        merchantUserLabel.setText(filterObject.getMerchantUser());
                    } else if (!merchantUserNames.isEmpty()) {
                        merchantUserLabel.setText(merchantUserNames.get(DEFAULT_INDEX));
                    }
                }
                findViewById(R.id.merchantUserLayout).setOnClickListener(new FiltersMerchantPickerListener(this));
            } else {
                // For other users the label shows their own name, while the filter stores their
                // merchant user id.
                merchantUserLabel.setText(loggedInUser.getFirstName() + " " + loggedInUser.getLastName());
                filterObject.setMerchantUser(loggedInUser.getMerchantUserId());
            }
        }
    }

    /**
     * selectDescending and selectAscending make the two sort buttons exclusive. They change only
     * the buttons and backgrounds, never the ascending flag.
     */
    public final void selectDescending() {
        ascendingButton.setSelected(false);
        ascendingButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        descendingButton.setSelected(true);
        descendingButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
    }

    public final void selectAscending() {
        descendingButton.setSelected(false);
        descendingButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        ascendingButton.setSelected(true);
        ascendingButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
    }

    /**
     * selectFailed and selectSuccess make the status pair exclusive and also set includeSuccess,
     * which applyTypeFilters reads.
     */
    public final void selectFailed() {
        successButton.setSelected(false);
        successButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        failedButton.setSelected(true);
        failedButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
        includeSuccess = false;
    }

    public final void selectSuccess() {
        failedButton.setSelected(false);
        failedButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        successButton.setSelected(true);
        successButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
        includeSuccess = true;
    }

    /**
     * The SmartCash and MCash select and deselect methods keep each button's selected state,
     * background and include flag in step.
     */
    public final void selectSmartCash() {
        smartCashButton.setSelected(true);
        smartCashButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
        includeSmartCash = true;
    }

    public final void deselectSmartCash() {
        smartCashButton.setSelected(false);
        smartCashButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        includeSmartCash = false;
    }

    public final void selectMCash() {
        mcashButton.setSelected(true);
        mcashButton.setBackground(getResources().getDrawable(R.drawable.filter_button_bg));
        includeMCash = true;
    }

    public final void deselectMCash() {
        mcashButton.setSelected(false);
        mcashButton.setBackground(getResources().getDrawable(R.drawable.deselect_filter_button_bg));
        includeMCash = false;
    }

    /**
     * A report is kept when it matches an enabled type. "mcash" and "sampath" reports count as
     * successful when they have a reference: with includeSuccess false, a report with a null
     * reference is kept and one with a reference is dropped. "Manual Payment" reports are kept
     * whenever MCash is on, whatever their status. All other types, and every report when both
     * toggles are off, are dropped.
     */
    public final void applyTypeFilters() {
        List<Report> reports = new ArrayList();
        for (Report r : allReports) {
            if (includeMCash) {
                if (r.getType().equals("mcash")) {
                    if (includeSuccess ? r.getReference() != null : r.getReference() == null) {
                        reports.add(r);
                    }
                    // Skipping ahead here means a report can be added at most once.
                    continue;
                }
                if (r.getType().equals("Manual Payment")) {
                    reports.add(r);
                    continue;
                }
            }
            if (includeSmartCash) {
                if (r.getType().equals("sampath")) {
                    if (includeSuccess ? r.getReference() != null : r.getReference() == null) {
                        reports.add(r);
                    }
                }
            }
        }
        // Sorts by the current ascending flag, not by the saved filter's value.
        filteredReports = ascending ? Utils.ascendingSort(reports) : Utils.descendingSort(reports);
    }

    /**
     * Uses the cached "merchant_users_string" when it is present, parsing it synchronously.
     * Otherwise it starts a "get_merchant_users" request for the logged-in user's merchant id.
     * Both callbacks post their work to the main looper, which is the thread that owns the views
     * and dialogs.
     */
    public final void loadMerchantUsers() {
        String localResponse = Utils.getObjectFromSharedPref(this, "merchant_users_string");
        if (localResponse != null) {
            parseMerchantUsers(localResponse);
        } else {
            RequestTask task = new RequestTask(this, "get_merchant_users", new ApiCallback() {
                @Override
                public void onError(Context context, ProgressDialog loadingDialog, String message) {
                    new Handler(Looper.getMainLooper()).post(new FiltersErrorAlertTask(loadingDialog, context, message));
                }

                @Override
                public void onSuccess(Context context, ProgressDialog loadingDialog, Boolean success, String message, String response) {
                    new Handler(Looper.getMainLooper()).post(new FiltersResultTask(FiltersActivity.this, loadingDialog, response));
                }
            }, loggedInUser.getMerchantId());
            task.execute();
        }
    }

    /**
     * Compares each user's "First Last" name and returns the first match. With two users of the
     * same name, the earlier one in the list wins. Returns null when nothing matches, and callers
     * then skip the user filter.
     */
    public MerchantUser findMerchantUserByName(String name) {
        for (MerchantUser merchantUser : merchantUsers) {
            String userName = merchantUser.getFirstName() + " " + merchantUser.getLastName();
            if (userName.equals(name)) {
                return merchantUser;
            }
        }
        return null;
    }
}
