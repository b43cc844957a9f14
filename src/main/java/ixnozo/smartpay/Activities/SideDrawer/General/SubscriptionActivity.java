/*
 * Shows a merchant's app and terminal subscription state on a two-tab screen. onCreate reads the
 * logged-in MerchantUser from shared preferences as JSON, builds the APP/TERMINAL tab list and
 * picks the opening tab. It then passes that tab to setupTab, which builds a one-item payment menu
 * and asks updateHeader to show the expiry date, days left and status. When a previous_activity
 * extra is present, the home button is hidden, the opening tab follows the expiry statuses, and a
 * PrintObject naming the matching biller is saved. Later tab switches reach setupTab through the
 * static listener that onCreate installs on TabHeaderAdapter.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import ui.sidedrawer.listeners.SubscriptionTabSelectListener;
import ui.sidedrawer.listeners.PaymentMethodToggleListener;
import ui.sidedrawer.listeners.SubscriptionFinishedCallback;
import app.ui.adapters.TabHeaderAdapter;
import app.ui.adapters.GeneralMenuAdapter;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles both toolbar buttons itself through onClick; tab clicks arrive separately through
 * SubscriptionTabSelectListener.
 */
public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener{

    public TextView tvTitle, dateLabel, tvCurrentBuild, dueLabel, tvCurrentReleasedDate, tvAppName, tvStatus;
    public RecyclerView headerRecyclerView;
    public RecyclerView recycleView;
    public LinearLayoutManager layoutManager;
    public Toolbar toolbar;
    public ImageButton backBtn, btnHome;
    public GeneralMenuAdapter galleryAdapter;
    public List<GeneralObject> galleryModelList;
    /**
     * selectedTab holds "APP" or "TERMINAL". A non-null previousActivity switches both onCreate
     * and the back button onto their alternate paths.
     */
    public String currentActivity, previousActivity, selectedTab;
    public HashMap<String, String> extras = new HashMap<>();
    public TabHeaderAdapter tabHeaderAdapter;
    public List<TabHeader> tabArrayList = new ArrayList<>();
    public MerchantUser merchantUser;
    public Gson gson = new Gson();
    private SubscriptionTabSelectListener tabSelectListener;

    /**
     * Defaults to the APP tab, which stays in effect whenever the branches in onCreate do not
     * assign one.
     */
    public SubscriptionActivity(){
        selectedTab = "APP";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        previousActivity = getIntent().getStringExtra("previous_activity");
        currentActivity = getIntent().getStringExtra("current_activity");
        // onCreate needs the stored JSON to yield a MerchantUser, because the branches below call
        // its getters directly.
        String userData = Utils.getObjectFromSharedPref(SubscriptionActivity.this, "logged_in_user");
        merchantUser = gson.fromJson(userData, MerchantUser.class);
        View headerFrameLayout = findViewById(R.id.topLayout);
        headerRecyclerView = headerFrameLayout.findViewById(R.id.headerRecycleView);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        backBtn = toolbar.findViewById(R.id.backBtn);
        btnHome = toolbar.findViewById(R.id.btnHome);
        tvTitle.setText(currentActivity);
        View headerLT = findViewById(R.id.headerLayout);
        tvAppName = headerLT.findViewById(R.id.tvAppName);
        dateLabel = headerLT.findViewById(R.id.dateLabel);
        tvCurrentBuild = headerLT.findViewById(R.id.tvCurrentBuild);
        dueLabel = headerLT.findViewById(R.id.dueLabel);
        tvCurrentReleasedDate = headerLT.findViewById(R.id.tvCurrentReleasedDate);
        tvStatus = headerLT.findViewById(R.id.tvStatus);
        galleryModelList = new ArrayList<>();
        recycleView = findViewById(R.id.recycleView);
        // Kept as a field so that each updateHeader call reattaches the same vertical manager to
        // the menu list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        backBtn.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        // With a previous_activity extra, the opening tab follows expiry. Mobile Phone terminals
        // and any expired app open on APP, otherwise TERMINAL opens. For example, an app not
        // marked Expired on a non-phone terminal gives TERMINAL and the biller name Terminal
        // Subscription.
        if (previousActivity != null) {
            btnHome.setVisibility(ConstraintSet.GONE);
            Biller aBiller = new Biller();
            if(merchantUser.getTerminalType().equals("Mobile Phone")) {
                selectedTab = "APP";
                aBiller.setName("App Subscription");
                tabArrayList.add(new TabHeader("APP", true, false));
                tabArrayList.add(new TabHeader("TERMINAL", false, true));
            }
            else if(merchantUser.getAppExpiryStatus().equals("Expired") && merchantUser.getTerminalExpiryStatus().equals("Expired")){
                selectedTab = "APP";
                aBiller.setName("App Subscription");
                tabArrayList.add(new TabHeader("APP", true));
                tabArrayList.add(new TabHeader("TERMINAL", false));
            }
            else if(merchantUser.getAppExpiryStatus().equals("Expired")){
                selectedTab = "APP";
                aBiller.setName("App Subscription");
                tabArrayList.add(new TabHeader("APP", true));
                tabArrayList.add(new TabHeader("TERMINAL", false));
            }
            else{
                selectedTab = "TERMINAL";
                aBiller.setName("Terminal Subscription");
                tabArrayList.add(new TabHeader("APP", false));
                tabArrayList.add(new TabHeader("TERMINAL", true));
            }
            PrintObject printObject = new PrintObject();
            printObject.setBiller(aBiller);
            // Stores the chosen biller as print_object JSON, handing the save a
            // SubscriptionFinishedCallback bound to this activity.
            Utils.saveObjectInSharedPref(SubscriptionActivity.this, "print_object", gson.toJson(printObject), new SubscriptionFinishedCallback(SubscriptionActivity.this));
        }
        else{
            // Without the extra, APP is shown first, and an app expiry status of Never hides the
            // payment menu.
            if(merchantUser.getTerminalType().equals("Mobile Phone")) {
                selectedTab = "APP";
                if (merchantUser.getAppExpiryStatus().equals("Never")){
                    recycleView.setVisibility(ConstraintSet.GONE);
                }
                tabArrayList.add(new TabHeader("APP", true, false));
                tabArrayList.add(new TabHeader("TERMINAL", false, true));
            }
            else {
                tabArrayList.add(new TabHeader("APP", true));
                tabArrayList.add(new TabHeader("TERMINAL", false));
                if (merchantUser.getAppExpiryStatus().equals("Never")){
                    selectedTab = "APP";
                    recycleView.setVisibility(ConstraintSet.GONE);
                }
            }
        }
        // setupTab runs before the tab adapter is attached, so the header and menu are filled from
        // the chosen tab first.
        setupTab(selectedTab);
        tabHeaderAdapter = new TabHeaderAdapter(tabArrayList, this, 2);
        headerRecyclerView.setAdapter(tabHeaderAdapter);
        LinearLayoutManager tabHeaderAdapterLLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tabHeaderAdapterLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(tabHeaderAdapterLLM);
        // The listener is static on TabHeaderAdapter, so the activity that most recently ran
        // onCreate receives the tab clicks.
        tabSelectListener = new SubscriptionTabSelectListener(this);
        TabHeaderAdapter.listener = tabSelectListener;
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only if it is still this activity's. This leaves a newer
        // instance's listener in place and stops the static field from holding this destroyed
        // activity.
        if (TabHeaderAdapter.listener == tabSelectListener)
            TabHeaderAdapter.listener = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title from the current_activity extra on every resume.
        tvTitle.setText(currentActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // When arriving from another flow, back restarts BaseActivity as a fresh task with
                // user_logout set, dropping this screen from history. Otherwise it is a normal
                // back.
                if (previousActivity != null){
                    Intent intent = new Intent(SubscriptionActivity.this, BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("user_logout", true);
                    startActivity(intent);
                }
                else
                    onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
        }
    }

    /**
     * Rebuilds the menu adapter on every call. A non-null build shows the four date views, and
     * validity must then be numeric text: "12" shows "12 DAYS" and "-3" shows "0" with no suffix.
     * A null build hides those views and leaves validity unread.
     */
    public final void updateHeader(String appName, String mHeader, String build, String mHeaderDate, String validity, String status, List<GeneralObject> galleryModelList) {
        galleryAdapter = new GeneralMenuAdapter(galleryModelList, SubscriptionActivity.this, new PaymentMethodToggleListener(this, galleryModelList));
        recycleView.setAdapter(galleryAdapter);
        recycleView.setLayoutManager(layoutManager);
        tvAppName.setText(appName);
        if (build != null) {
            tvCurrentBuild.setVisibility(ConstraintSet.VISIBLE);
            dateLabel.setVisibility(ConstraintSet.VISIBLE);
            dueLabel.setVisibility(ConstraintSet.VISIBLE);
            tvCurrentReleasedDate.setVisibility(ConstraintSet.VISIBLE);
            dueLabel.setText(mHeaderDate);
            if (Double.compare(Double.parseDouble(validity), 0) < 0)
                validity = "0";
            else
                validity = validity + " DAYS";
            tvCurrentReleasedDate.setText(validity);
            tvCurrentBuild.setText(build);
            dateLabel.setText(mHeader);
        }
        else{
            tvCurrentBuild.setVisibility(ConstraintSet.GONE);
            dateLabel.setVisibility(ConstraintSet.GONE);
            dueLabel.setVisibility(ConstraintSet.GONE);
            tvCurrentReleasedDate.setVisibility(ConstraintSet.GONE);
        }
        tvStatus.setText(status);
    }

    /**
     * Fills the screen for "APP" or "TERMINAL"; any other value changes nothing. Both cases build
     * a single Make Payment item and hide that list when the matching expiry status is Never. They
     * then derive the date and days left from the matching expiry date string.
     */
    public final void setupTab(String selectedTab){
        try {
            String mHeader = "", build = "", mHeaderDate = "", status, appName;
            String validity = "";
            switch (selectedTab){
                case "APP":
                    galleryModelList = new ArrayList<>();
                    galleryModelList.add(new GeneralObject(R.drawable.icon_0021_vector_smart_object, "Make Payment"));
                    if (merchantUser.getAppExpiryStatus().equals("Never"))
                        recycleView.setVisibility(ConstraintSet.GONE);
                    else
                        recycleView.setVisibility(ConstraintSet.VISIBLE);
                    if (merchantUser.getAppExpiryDate() != null) {
                        appName = "App";
                        mHeader = "Subscribed till";
                        build = Utils.formatDateTime(SubscriptionActivity.this, Utils.dateStringToDateTimeWithTimeZone(merchantUser.getAppExpiryDate()));
                        mHeaderDate = "RENEWAL DUE IN";
                        validity = daysUntil(Utils.dateStringToDateTimeWithTimeZone(merchantUser.getAppExpiryDate()));
                        status = merchantUser.getAppExpiryStatus();
                    }
                    else{
                        // With no app expiry date, build is null, so updateHeader hides the date
                        // views and shows only the status, taken from the user's general status.
                        appName = "App";
                        mHeader = "Subscribed till";
                        build = null;
                        mHeaderDate = "RENEWAL DUE IN";
                        validity = null;
                        status = merchantUser.getStatus();
                    }
                    updateHeader(appName, mHeader, build, mHeaderDate, validity, status, galleryModelList);
                    break;
                case "TERMINAL":
                    galleryModelList = new ArrayList<>();
                    galleryModelList.add(new GeneralObject(R.drawable.icon_0021_vector_smart_object, "Make Payment"));
                    if (merchantUser.getTerminalExpiryStatus().equals("Never"))
                        recycleView.setVisibility(ConstraintSet.GONE);
                    else
                        recycleView.setVisibility(ConstraintSet.VISIBLE);
                    if (merchantUser.getTerminalExpiryDate() != null) {
                        appName = "Terminal";
                        mHeader = "Activated till";
                        build = Utils.formatDateTime(SubscriptionActivity.this, Utils.dateStringToDateTimeWithTimeZone(merchantUser.getTerminalExpiryDate()));
                        mHeaderDate = "PAYMENT DUE IN";
                        validity = daysUntil(Utils.dateStringToDateTimeWithTimeZone(merchantUser.getTerminalExpiryDate()));
                        status = merchantUser.getTerminalExpiryStatus();
                    }
                    else{
                        // With no terminal expiry date, the status shown is the app expiry status
                        // rather than the terminal one.
                        appName = "Terminal";
                        mHeader = "Activated till";
                        build = null;
                        mHeaderDate = "PAYMENT DUE IN";
                        validity = null;
                        status = merchantUser.getAppExpiryStatus();
                    }
                    updateHeader(appName, mHeader, build, mHeaderDate, validity, status, galleryModelList);
                    break;
            }
        }
        catch (Exception e){
            // A parse failure or null field stops the update partway and is only logged, so the
            // screen keeps whatever was already set.
            e.printStackTrace();
        }
    }

    /**
     * Compares calendar dates only, so time of day is ignored. Today at 23:00 against tomorrow at
     * 01:00 gives 1, and a date already passed gives a negative count.
     */
    public final String daysUntil(DateTime future) {
        LocalDate now = new DateTime().toLocalDate();
        LocalDate later = future.toLocalDate();
        return String.valueOf(Days.daysBetween(now, later).getDays());
    }

}
