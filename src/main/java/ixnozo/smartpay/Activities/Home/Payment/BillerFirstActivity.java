/*
 * Shows the payment providers a merchant can pick for one biller, as a vertical list, and offers a
 * static check of whether the logged-in merchant's account for a provider is active. onCreate
 * reads the intent extras, fills the header, and builds the provider rows. On the make-payment
 * screen the list holds only mCash; otherwise the Biller passed as JSON decides which rows appear.
 * Each row's logo comes from getSubCategoryLogo, which searches the categories cached in shared
 * preferences. BillerSelectionAdapter and BillerItemClickListener receive the list and this
 * activity and handle the row taps.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.payment.callback.BillerItemClickListener;
import app.ui.adapters.BillerSelectionAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.AccountProfile;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class BillerFirstActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public BillerSelectionAdapter adapter;
    public ImageButton backButton,homeButton;
    public TextView actionBarTitle,titleText;
    /**
     * Intent extras: navigationPath fills the action bar, currentActivity fills the title and
     * picks the branch in onCreate, and objectString is a Gson-serialized Biller. For
     * previousActivity only null versus non-null matters.
     */
    public String navigationPath,currentActivity,objectString,previousActivity;
    public List<Biller> billers;
    public LinearLayoutManager layoutManager;
    public Toolbar toolbar;

    /**
     * One Gson instance serves both the Biller parsing in onCreate and the category parsing in
     * getSubCategoryLogo.
     */
    public Gson gson = new Gson();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biller_first);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        objectString = getIntent().getStringExtra("object_string");
        previousActivity = getIntent().getStringExtra("previous_activity");

        toolbar = findViewById(R.id.toolbar);
        actionBarTitle = (TextView) findViewById(R.id.tvActionBarAppName);
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        // Any non-null previous_activity extra hides the home button, whatever its value.
        if (previousActivity != null) {
            homeButton.setVisibility(View.GONE);
        }

        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);

        billers = new ArrayList<>();
        recyclerView = findViewById(R.id.telcoRecycleView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // currentActivity must be non-null because equals is called on it. When it matches the
        // makepayment string, the list gets a single mCash row and objectString is never read.
        if (currentActivity.equals(getResources().getString(R.string.makepayment))) {
            Biller biller = new Biller("mCash", null
                    , null, null, null,
                    getSubCategoryLogo("mCash"));

            billers.add(biller);
        } else {
            // objectString must parse to a Biller here. Both flags are unboxed by the == true
            // tests below, so each must be non-null.
            Biller biller1 = gson.fromJson(objectString, Biller.class);

            Boolean sampathEnabled = biller1.getSampathEnabled();

            Boolean mcashEnabled = biller1.getMcashEnabled();

            // mCash is added before Smart Cash, so with both flags true the list shows mCash
            // first. With both false the list is empty.
            if (mcashEnabled == true) {
                Biller biller = new Biller("mCash", null
                        , null, null, null,
                        getSubCategoryLogo("mCash"));

                billers.add(biller);
            }

            if (sampathEnabled == true) {
                Biller biller = new Biller("Smart Cash", null
                        , null, null, null,
                        getSubCategoryLogo("Smart Cash"));

                billers.add(biller);
            }
        }

        // The string tag tells the adapter which screen it serves. The listener is built around
        // this activity.
        adapter = new BillerSelectionAdapter(billers, this, new BillerItemClickListener(this), "biller_first_activity");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        switch (buttonId) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(BillerFirstActivity.this, HomeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    /**
     * Scans every Category in the cached "all_categories" JSON array and returns the logo of the
     * first SubCategory whose name equals subCategoryName exactly. It returns null if nothing
     * matches. For example, "mCash" matches only a subcategory named "mCash", not "MCash".
     */
    public final String getSubCategoryLogo(String subCategoryName) {
        String allCategories = Utils.getObjectFromSharedPref(BillerFirstActivity.this, "all_categories");

        try {
            JSONArray allCategoriesArray = new JSONArray(allCategories);
            for (int i = 0; i < allCategoriesArray.length(); i++) {
                Category category = gson.fromJson(allCategoriesArray.getString(i), Category.class);

                if (category.getSubCategories() != null) {
                    for (SubCategory subCategory : category.getSubCategories()) {
                        if (subCategory.getName().equals(subCategoryName)) {
                            return subCategory.getLogo();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as bad JSON or a subcategory with a null name, is swallowed and
            // the method returns null, so the row is built with a null logo.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads the logged-in MerchantUser from shared preferences and looks up its merchant accounts.
     * It returns true only if the first account whose distribution matches is not "Inactive". Any
     * other status counts as active.
     */
    public static Boolean isBillerActive(Context context, String distribution) {
        Gson gson = new Gson();

        String jsonObject = Utils.getObjectFromSharedPref(context, "logged_in_user");
        MerchantUser loggedinUser = gson.fromJson(jsonObject, MerchantUser.class);

        List<AccountProfile> merchantAccounts = Utils.getMerchantAccountsFromAccountId(context, loggedinUser);

        // A null distribution goes down the same path as "mCash".
        if (distribution != null) {
            if (distribution.equals("mCash")) {
                for (AccountProfile merchantAccount : merchantAccounts) {
                    if (merchantAccount.getDistribution().equals("mCash")) {
                        if (merchantAccount.getStatus().equals("Inactive")) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            } else if (distribution.equals("Smart Cash")) {
                for (AccountProfile merchantAccount : merchantAccounts) {
                    // The label "Smart Cash" has its space removed before comparing, so it matches
                    // accounts whose distribution is "SmartCash".
                    if (merchantAccount.getDistribution().equals("Smart Cash".replace(" ", ""))) {
                        if (merchantAccount.getStatus().equals("Inactive")) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (AccountProfile merchantAccount : merchantAccounts) {
                if (merchantAccount.getDistribution().equals("mCash")) {
                    if (merchantAccount.getStatus().equals("Inactive")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        // Reached when no account has the matching distribution, or when distribution is neither
        // "mCash" nor "Smart Cash".
        return false;
    }
}
