/*
 * Lists the sub-categories of a Category JSON and routes a chosen one by the screen title and the
 * sub-category name. onCreate decodes the category, copies its sub-categories into a vertical
 * RecyclerView and wires the toolbar buttons. selectSubCategory either navigates and returns, or
 * picks an alert message and button listener and falls through to one alert at the end. Under
 * "Bank", National Savings Bank and Sampath Bank are first gated by CustomSettings flags from
 * shared preferences, and then, like "mCash" and "Smart Cash" under "eCash", by whether a PIN
 * entry is stored. Any other title sends the sub-category on to TelcoSecondActivity.
 */
package ixnozo.smartpay.Activities.Home;

import android.content.DialogInterface;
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
import java.util.HashMap;
import java.util.List;

import app.home.callbacks.TelcoFirstNoOpListener;
import app.home.callbacks.TelcoCallback;
import app.home.callbacks.TelcoThirdNoOpListener;
import app.ui.adapters.SubCategoryAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TelcoActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView appNameView;
    public TextView titleView;
    public ImageButton backButton, homeButton;

    public Gson gson = new Gson();
    /**
     * The same map is reused for every navigation, so a key put once, such as "object_string", is
     * still present in later navigations, including those through navigateIfAccountActive.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public List<SubCategory> subCategories;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SubCategoryAdapter adapter;

    /**
     * Decoded once in onCreate and kept for the activity's life.
     */
    public Category category;
    public String navigationPath, currentActivity, categoryObjectString;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telco);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        categoryObjectString = getIntent().getStringExtra("category_object_string");
        category = gson.fromJson(categoryObjectString, Category.class);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        subCategories = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.telcoRecycleView);
        // With splitting off, two sub-category rows cannot receive touches at the same time.
        recyclerView.setMotionEventSplittingEnabled(false);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        // Sub-categories are copied into the activity's own list, which the adapter shows.
        for (SubCategory subCategory : category.getSubCategories()) {
            subCategories.add(subCategory);
        }

        // The adapter reports choices through a TelcoCallback given this activity, and
        // selectSubCategory is public so it can be called from outside.
        adapter = new SubCategoryAdapter(subCategories, this, new TelcoCallback(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(TelcoActivity.this, HomeActivity.class);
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
    }

    /**
     * Every branch ends in one of three ways: it navigates and returns, it returns silently for an
     * unknown name, or it sets both message and positiveButtonListener and breaks to the shared
     * alert. Java's definite-assignment rule makes every break path assign both variables.
     */
    public final void selectSubCategory(SubCategory subCategory) {
        String message;
        DialogInterface.OnClickListener positiveButtonListener;
        switch (currentActivity) {
            case "Bank":
                final String customSettingsObjectString = Utils.getObjectFromSharedPref(this, "custom_settings");
                // Settings are read only on the "Bank" path, so the "eCash" path never consults
                // the bank flags.
                final CustomSettings customSettings = gson.fromJson(customSettingsObjectString, CustomSettings.class);
                switch (subCategory.getName()) {
                    case "National Savings Bank":
                        // With the NSB flag off, the alert uses the temporarilyblocked text and
                        // TelcoFirstNoOpListener.
                        if (customSettings.isNsbBankEnable()) {
                            // Only the presence of a stored "mCash PIN" entry is checked, not its
                            // value.
                            if (Utils.getObjectFromSharedPref(TelcoActivity.this, "mCash PIN") != null) {
                                // Example: title "Bank", name "National Savings Bank", flag on and
                                // PIN stored, so ECashActivity opens under the title "mCash" and
                                // no alert is shown.
                                HomeActivity.navigateIfAccountActive("mCash", ECashActivity.class, TelcoActivity.this, extras);
                                return;
                            } else {
                                message = getString(R.string.no_mcash_pin);
                                // With no PIN stored, the alert's button only dismisses the
                                // dialog.
                                positiveButtonListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                            }
                        } else {
                            message = getString(R.string.temporarilyblocked);
                            positiveButtonListener = TelcoFirstNoOpListener.INSTANCE;
                        }

                        break;
                    case "Sampath Bank":
                        // With the Sampath flag off, the alert uses the featurecomingsoon text and
                        // TelcoThirdNoOpListener.
                        if (customSettings.isSampathBankEnable()) {
                            if (Utils.getObjectFromSharedPref(TelcoActivity.this, "Smart Cash PIN") != null) {
                                HomeActivity.navigateIfAccountActive("Smart Cash", ECashActivity.class, TelcoActivity.this, extras);
                                return;
                            } else {
                                message = getString(R.string.no_smartcash_pin);
                                positiveButtonListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                            }
                        } else {
                            message = getString(R.string.featurecomingsoon);
                            positiveButtonListener = TelcoThirdNoOpListener.INSTANCE;
                        }

                        break;
                    // Any other bank name returns without an alert.
                    default:
                        return;
                }
                break;
            case "eCash":
                // The same PIN check as the bank branch, with no settings flag in front of it.
                switch (subCategory.getName()) {
                    case "mCash":
                        if (Utils.getObjectFromSharedPref(TelcoActivity.this, "mCash PIN") != null) {
                            HomeActivity.navigateIfAccountActive("mCash", ECashActivity.class, TelcoActivity.this, extras);
                            return;
                        } else {
                            message = getString(R.string.no_mcash_pin);
                            positiveButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                        }

                        break;
                    case "Smart Cash":
                        if (Utils.getObjectFromSharedPref(TelcoActivity.this, "Smart Cash PIN") != null) {
                            HomeActivity.navigateIfAccountActive("Smart Cash", ECashActivity.class, TelcoActivity.this, extras);
                            return;
                        } else {
                            message = getString(R.string.no_smartcash_pin);
                            positiveButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                        }

                        break;
                    // Any other eCash name returns without an alert.
                    default:
                        return;
                }
                break;

            default:
                // The sub-category goes to the next screen as JSON under "object_string" in the
                // shared extras map.
                extras.put("object_string", gson.toJson(subCategory));
                Utils.navigateToAnotherActivityWithExtras(this, TelcoSecondActivity.class, extras);
                return;
        }

        // Reached only through the breaks above, with the message and listener chosen by the
        // branch that ran.
        Utils.showAlertWithoutTitleDialog(TelcoActivity.this, message, "wain", positiveButtonListener);
    }
}
