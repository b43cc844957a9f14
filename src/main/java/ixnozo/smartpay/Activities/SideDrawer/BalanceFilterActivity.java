/*
 * Lets a user narrow stored e-voucher report lists to one merchant user, then saves the result
 * back to shared preferences. onCreate reads the logged-in user and the saved FilterObject from
 * preferences and copies its eight report lists into fields. For an admin it also loads merchant
 * users, so a display name can be shown and picked; other users are fixed to themselves. Pressing
 * the filter button makes onClick write the full lists back, compute the four filtered lists by
 * merchant user id, and store the serialized object. Helper listener and runnable classes receive
 * this activity as their argument, and its fields are public.
 */
package ixnozo.smartpay.Activities.SideDrawer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.balance.callback.BalanceFilterFinishListener;
import app.balance.callback.BalanceFilterOpenListener;
import app.balance.callback.BalanceFilterRefreshRunnable;
import app.balance.callback.ProgressFailureRunnable;
import app.request.RequestTask;
import app.callbacks.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.FilterObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class BalanceFilterActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView merchantUserHint;
    public TextView merchantUserLabel;

    public Toolbar toolbar;
    public ImageButton backButton, homeButton;

    public TextView actionBarAppName,titleView;

    /**
     * Each line declares a full list restored from the FilterObject and its filtered counterpart.
     * The full lists start empty, so onClick can still filter them when the saved object lacks a
     * list.
     */
    public Gson gson = new Gson();
    public String navigationPath,currentActivity, filterObjectString;
    public FilterObject filterObject;
    public List<SavedEvoucherReport> savedEvoucherReports = new ArrayList<>(), filteredSavedEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> allSavedEvoucherReports = new ArrayList<>(), filteredAllSavedEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> soldEvoucherReports = new ArrayList<>(), filteredSoldEvoucherReports = new ArrayList<>();
    public List<SavedEvoucherReport> purchasedSavedEvoucherReports = new ArrayList<>(), filteredPurchasedSavedEvoucherReports = new ArrayList<>();

    /**
     * parseMerchantUsers fills merchantUserNames with "All" at index 0, then one "first last" name
     * per entry of merchantUsers. A name at index i+1 therefore matches merchantUsers at index i.
     */
    public List<String> merchantUserNames = new ArrayList<>();
    public List<MerchantUser> merchantUsers = new ArrayList<>();
    public MerchantUser loggedInMerchantUser;
    /**
     * Index of the "All" entry that parseMerchantUsers places first in merchantUserNames; it
     * serves as the default admin label.
     */
    public final static int initialIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_filters);

        Object balanceString;
        // The logged-in user is stored as a JSON string; its merchant user id decides the admin
        // branch here and in onClick.
        balanceString = Utils.getObjectFromSharedPref(this, "logged_in_user");

        loggedInMerchantUser = gson.fromJson((String) balanceString, MerchantUser.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        actionBarAppName = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);

        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        homeButton.setVisibility(View.INVISIBLE);

        View merchantUserLayout = this.findViewById(R.id.merchantUserLayout);
        merchantUserLabel =  merchantUserLayout.findViewById(R.id.label);
        merchantUserHint =  merchantUserLayout.findViewById(R.id.text_dummy_hint);
        merchantUserHint.setTextColor(getResources().getColor(R.color.black));

// set click event listeners
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);

        // Get passed in values
        Intent myIntent = getIntent();

        navigationPath = myIntent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        // Gson returns null for a null input string, so a missing preference ends in a fresh,
        // empty FilterObject instead of a null field.
        filterObjectString = (String) Utils.getObjectFromSharedPref(this, "filter_object_string");
        filterObject = gson.fromJson(filterObjectString, FilterObject.class);
        if (filterObject == null) {
            filterObject = new FilterObject();
        }

        // Initialize components
        merchantUserHint.setText(getString(R.string.viewbymerchantuser));
        actionBarAppName.setText(Utils.createActivityPath(navigationPath, currentActivity));
        titleView.setText(getString(R.string.filter));

        if (filterObject != null) {
            // loadMerchantUsers runs before the label is set because the fallback label is read
            // from merchantUserNames. When the users come from the cached preference string they
            // are parsed synchronously, giving "All" at index 0.
            if (Utils.getUserType(loggedInMerchantUser.getMerchantUserId()).equals("Admin")) {

                loadMerchantUsers();

                // For admins the filter holds a display name in "first last" form, or "All", not
                // an id.
                if (filterObject.getMerchantUser() != null) {
                    merchantUserLabel.setText(filterObject.getMerchantUser());
                } else {
                    merchantUserLabel.setText(merchantUserNames.get(initialIndex));
                }
                // BalanceFilterOpenListener, built with this activity, handles taps on the
                // merchant-user row only in the admin branch.
                findViewById(R.id.merchantUserLayout).setOnClickListener(new BalanceFilterOpenListener(this));
            } else {
                // Non-admins are fixed to themselves: the label shows their full name, but the
                // filter stores their merchant user id rather than a display name.
                merchantUserLabel.setText(loggedInMerchantUser.getFirstName() + " " + loggedInMerchantUser.getLastName());
                filterObject.setMerchantUser(loggedInMerchantUser.getMerchantUserId());
            }
            // Each stored list replaces the empty default only when present, so a null in the
            // saved JSON leaves an empty list rather than null.
            if (filterObject.getAllSavedEVocherReports() != null) {
                allSavedEvoucherReports = filterObject.getAllSavedEVocherReports();
            }
            if (filterObject.getPurchasedSavedEvoucherReports() != null) {
                purchasedSavedEvoucherReports = filterObject.getPurchasedSavedEvoucherReports();
            }
            if (filterObject.getSoldEVoucherReports() != null) {
                soldEvoucherReports = filterObject.getSoldEVoucherReports();
            }
            if (filterObject.getSavedEvoucherReports() != null) {
                savedEvoucherReports = filterObject.getSavedEvoucherReports();
            }
            if (filterObject.getFilteredAllSavedEVocherReports() != null) {
                filteredAllSavedEvoucherReports = filterObject.getFilteredAllSavedEVocherReports();
            }
            if (filterObject.getFilteredPurchasedSavedEvoucherReports() != null) {
                filteredPurchasedSavedEvoucherReports = filterObject.getFilteredPurchasedSavedEvoucherReports();
            }
            if (filterObject.getFilteredSoldEVoucherReports() != null) {
                filteredSoldEvoucherReports = filterObject.getFilteredSoldEVoucherReports();
            }
            if (filterObject.getFilteredSavedEvoucherReports() != null) {
                filteredSavedEvoucherReports = filterObject.getFilteredSavedEvoucherReports();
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
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.filterBtn:
                // The full lists are written back first, so the saved object keeps the complete
                // data alongside the filtered results.
                filterObject.setAllSavedEVocherReports(allSavedEvoucherReports);
                filterObject.setPurchasedSavedEvoucherReports(purchasedSavedEvoucherReports);
                filterObject.setSoldEVoucherReports(soldEvoucherReports);
                filterObject.setSavedEvoucherReports(savedEvoucherReports);

                // Admin path: merchantUsers is reloaded so the stored display name can be matched
                // back to a merchant user id.
                if (Utils.getUserType(loggedInMerchantUser.getMerchantUserId()).equals("Admin")) {
                    loadMerchantUsers();
                    // When no merchant user is stored, none of the four filtered lists is
                    // reassigned, so they keep the values restored in onCreate.
                    if (filterObject.getMerchantUser() != null) {
                        if (!filterObject.getMerchantUser().equals("All")) {
                            String appliedFilterMerchantUser = filterObject.getMerchantUser();
                            MerchantUser selectedMerchantUser = null;
                            // The name is rebuilt as "first last", exactly as in
                            // parseMerchantUsers. The first match wins, so two users with the same
                            // name resolve to the earlier one.
                            for (MerchantUser merchantUser : merchantUsers) {
                                if ((merchantUser.getFirstName() + " " + merchantUser.getLastName()).equals(appliedFilterMerchantUser)) {
                                    selectedMerchantUser = merchantUser;
                                    break;
                                }
                            }
                            // Example: with selected id U1 and source reports owned by U1, U2, U1,
                            // the filtered list keeps the first and third reports, in that order.
                            filteredAllSavedEvoucherReports = filterReportsByMerchantUser(selectedMerchantUser.getMerchantUserId(), allSavedEvoucherReports);
                            filteredPurchasedSavedEvoucherReports = filterReportsByMerchantUser(selectedMerchantUser.getMerchantUserId(), purchasedSavedEvoucherReports);
                            filteredSoldEvoucherReports = filterReportsByMerchantUser(selectedMerchantUser.getMerchantUserId(), soldEvoucherReports);
                            filteredSavedEvoucherReports = filterReportsByMerchantUser(selectedMerchantUser.getMerchantUserId(), savedEvoucherReports);
                        } else {
                            // "All" skips filtering: each filtered field now refers to the same
                            // list instance as its source.
                            filteredAllSavedEvoucherReports = allSavedEvoucherReports;
                            filteredPurchasedSavedEvoucherReports = purchasedSavedEvoucherReports;
                            filteredSoldEvoucherReports = soldEvoucherReports;
                            filteredSavedEvoucherReports = savedEvoucherReports;
                        }
                    }
                } else {
                    // Non-admins get only the reports that carry their own merchant user id.
                    filteredAllSavedEvoucherReports = filterReportsByMerchantUser(loggedInMerchantUser.getMerchantUserId(), allSavedEvoucherReports);
                    filteredPurchasedSavedEvoucherReports = filterReportsByMerchantUser(loggedInMerchantUser.getMerchantUserId(), purchasedSavedEvoucherReports);
                    filteredSoldEvoucherReports = filterReportsByMerchantUser(loggedInMerchantUser.getMerchantUserId(), soldEvoucherReports);
                    filteredSavedEvoucherReports = filterReportsByMerchantUser(loggedInMerchantUser.getMerchantUserId(), savedEvoucherReports);
                }

                filterObject.setFilteredAllSavedEVocherReports(filteredAllSavedEvoucherReports);
                filterObject.setFilteredPurchasedSavedEvoucherReports(filteredPurchasedSavedEvoucherReports);
                filterObject.setFilteredSoldEVoucherReports(filteredSoldEvoucherReports);
                filterObject.setFilteredSavedEvoucherReports(filteredSavedEvoucherReports);


                Log.d("SmartPay",gson.toJson(filterObject));

                HashMap<String, String> s = new HashMap<>();
                // Both keys are saved in one call: "all_evouchers" is set to null alongside the
                // new filter object. BalanceFilterFinishListener is passed as the callback.
                s.put("all_evouchers", null);
                s.put("filter_object_string", gson.toJson(filterObject));
                Utils.saveMultipleObjectsInSharedPref(
                        this,
                        s,
                        new BalanceFilterFinishListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new list holding, in their original order, the reports whose merchant user id
     * equals keyword. Reports with a null id are skipped, an empty input gives an empty list, and
     * a null keyword matches nothing because String.equals(null) is false.
     */
    public static List<SavedEvoucherReport> filterReportsByMerchantUser(String keyword, List<SavedEvoucherReport> eVouchers) {
        List<SavedEvoucherReport> filteredTransactions = new ArrayList<>();

        for (SavedEvoucherReport eVoucher : eVouchers) {

            if (eVoucher.getMerchantUserId() != null) {
                if (eVoucher.getMerchantUserId().equals(keyword)) {
                    filteredTransactions.add(eVoucher);
                }
            }
        }
        return filteredTransactions;
    }

    /**
     * Uses the cached JSON under "merchant_users_string" when present and parses it before
     * returning. Otherwise it starts the "get_merchant_users" request for the logged-in user's
     * merchant id and returns without filling the lists.
     */
    public final void loadMerchantUsers() {
        String merchantUsersString = (String) Utils.getObjectFromSharedPref(this, "merchant_users_string");
        if (merchantUsersString != null) {
            parseMerchantUsers(merchantUsersString);
        } else {
            new RequestTask(this, "get_merchant_users", new ApiCallback() {
                @Override
                public void onSuccess(Context context, ProgressDialog progressDialog, Boolean success, String message, String jsonString) {
                    // The response is posted to the main looper, so BalanceFilterRefreshRunnable,
                    // given this activity, the progress dialog and the JSON, runs on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new BalanceFilterRefreshRunnable(BalanceFilterActivity.this, progressDialog, jsonString));
                }

                @Override
                public void onError(Context context, ProgressDialog progressDialog, String error) {
                    // Errors are likewise posted to the main thread, handing the dialog, context
                    // and error text to ProgressFailureRunnable.
                    new Handler(Looper.getMainLooper()).post(
                            new ProgressFailureRunnable(
                                    progressDialog,
                                    context,
                                    error));
                }

            }, loggedInMerchantUser.getMerchantId()).execute();
        }
    }

    /**
     * Both lists are replaced with new instances first, so repeated calls never duplicate entries.
     * Each array element is read as a string and decoded with Gson into a MerchantUser.
     */
    public final void parseMerchantUsers(String merchantUsersString) {
        merchantUsers = new ArrayList<>();
        merchantUserNames = new ArrayList<>();

        merchantUserNames.add("All");

        try {
            JSONArray itemArray = new JSONArray(merchantUsersString);
            for (int i = 0; i < itemArray.length(); i++) {
                MerchantUser merchantUser = gson.fromJson(itemArray.getString(i), MerchantUser.class);
                merchantUsers.add(merchantUser);
                merchantUserNames.add(merchantUser.getFirstName() + " " + merchantUser.getLastName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
