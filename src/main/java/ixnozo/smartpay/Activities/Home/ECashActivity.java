/*
 * Shows the billers of one eCash sub-category and, for the titles "mCash" and "Smart Cash", a
 * balance panel. A balance can arrive two ways: through BalanceReceiver, registered for the in-app
 * action "ixnozo.smartpay", which decodes the "data" extra into the shared balance field and calls
 * updateBalanceView; or through the refresh button, which runs a ServiceRequestTask with an
 * ECashBalanceCallback while online. When offline, refresh falls back to the last balance the
 * receiver stored. onCreate also starts MyService with an "ecash_type" extra for the two balance
 * titles, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package ixnozo.smartpay.Activities.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.home.callbacks.DismissECashDialogListener;
import app.home.callbacks.ECashBalanceCallback;
import app.home.callbacks.ECashBillerClickListener;
import app.ui.adapters.BillerAdapter;
import app.request.ServiceRequestTask;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.BackgrountServices.MyService;
import ixnozo.smartpay.Entities.BalanceObject;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ECashActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView appNameView;
    public TextView titleView;
    public ImageButton backButton, homeButton;
    /**
     * balanceHeader holds the amount and last-checked date and is toggled per refresh;
     * balanceLayout is the whole balance area, made visible only for the two balance titles.
     */
    public ConstraintLayout balanceHeader, balanceLayout;

    public TextView amountView, lastCheckedView;
    public ImageView refreshButton;
    public BalanceReceiver balanceReceiver;
    /**
     * Holds the most recent balance decoded by BalanceReceiver; it stays null until a broadcast
     * arrives and is what an offline refresh shows.
     */
    public BalanceObject balance;

    public Gson gson = new Gson();
    public HashMap<String, String> extras = new HashMap<>();

    public List<Biller> billers;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BillerAdapter adapter;

    public String navigationPath, currentActivity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_cash);

        // Created before registration below; being an inner class, the receiver writes into this
        // instance's balance field.
        balanceReceiver = new BalanceReceiver();
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        // The toolbar is looked up inside the included e_cash_activity_toolbar view, and the back
        // and home buttons are then found inside it.
        toolbar = (Toolbar) findViewById(R.id.e_cash_activity_toolbar).findViewById(R.id.toolbar);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);

        amountView = (TextView) findViewById(R.id.tvAmount);
        refreshButton = (ImageView) findViewById(R.id.refreshButton);
        lastCheckedView = (TextView) findViewById(R.id.tvLastCheckedDate);
        balanceHeader = (ConstraintLayout) findViewById(R.id.balanceHeader);
        balanceLayout = (ConstraintLayout) findViewById(R.id.eCashBalanceLayout);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        billers = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.eCashRecycleView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        // The "object_2_string" extra carries the SubCategory JSON whose billers fill the list.
        String subCategoryObjectString = getIntent().getStringExtra("object_2_string");
        SubCategory subCategory = gson.fromJson(subCategoryObjectString, SubCategory.class);

        // A switch on a String throws NullPointerException for null, so the "current_activity"
        // extra must be present; any title other than the two cases leaves the progress and
        // balance layouts as the layout file sets them.
        switch (currentActivity) {
            case "mCash":
                findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                balanceLayout.setVisibility(View.VISIBLE);
                break;
            case "Smart Cash":
                balanceLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                break;
        }

        // Billers are copied into the activity's own list, which the adapter then shows.
        for (Biller biller : subCategory.getBillers()) {
            billers.add(biller);
        }

        // Not exported, so only broadcasts sent from inside this app with action "ixnozo.smartpay"
        // reach the receiver. A registration failure is only logged.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ixnozo.smartpay");
            ContextCompat.registerReceiver(this, balanceReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bills in this screen use ECashBillerClickListener, given this activity, instead of the
        // listener used for plain category billers.
        adapter = new BillerAdapter(billers, this, new ECashBillerClickListener(this));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Only the two balance titles start MyService, each passing its own title as "ecash_type";
        // any other title starts nothing.
        if (currentActivity.equals("Smart Cash")) {
            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("ecash_type", currentActivity);
            startService(intent);
        } else if (currentActivity.equals("mCash")) {
            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("ecash_type", currentActivity);
            startService(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(ECashActivity.this, HomeActivity.class);
                break;

            case R.id.refreshButton:
                // The refresh command follows the title, for example "mCash" gives
                // "get_mcash_balance" and "Smart Cash" gives "get_smartcash_balance"; any other
                // title leaves it null.
                String commandName = null;
                if (currentActivity.equals("mCash")) {
                    commandName = "get_mcash_balance";
                } else if (currentActivity.equals("Smart Cash")) {
                    commandName = "get_smartcash_balance";
                }

                if (commandName != null) {
                    if (Utils.isDeviceOnline(this)) {
                        // The header is hidden while the request runs and is shown again by
                        // whatever code later displays a balance.
                        balanceHeader.setVisibility(View.GONE);
                        new ServiceRequestTask(ECashActivity.this, commandName, new ECashBalanceCallback(this)).execute();
                    } else {
                        // Offline, the last balance received by broadcast is shown as "Rs. " plus
                        // the formatted amount, with its last-checked date.
                        if (balance != null) {
                            balanceHeader.setVisibility(View.VISIBLE);
                            lastCheckedView.setText(balance.getLastCheckedDate());
                            amountView.setText("Rs. " + Utils.getAmountWithCurrencyFormat(balance.getBalanceAmount()));
                        } else {
                            // With no stored balance and no connection, only an alert is shown and
                            // the header keeps its current visibility.
                            Utils.showAlertWithoutTitleDialog(ECashActivity.this, "No saved eCash balance and no internet", "fail", DismissECashDialogListener.INSTANCE);
                        }
                    }
                } else {
                    // Titles with no balance command hide the header on refresh.
                    balanceHeader.setVisibility(View.GONE);
                }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        unregisterReceiver(balanceReceiver);
    }

    /**
     * Static and given the activity, so it can be called from the receiver or from outside. A null
     * balance changes nothing. Success needs both statusCode "1" and status "Success"; then the
     * amount is black and shown as "Rs. " plus the formatted amount. Any other pair shows the
     * amount in red as the code, for example statusCode "0" gives "Status code : 0". The black
     * color is set again on success because an earlier failure may have left the text red.
     */
    public static void updateBalanceView(ECashActivity activity) {
        if (activity.balance != null) {
            if (activity.balance.getStatusCode().equals("1") && activity.balance.getStatus().equals("Success")) {
                activity.amountView.setTextColor(Color.BLACK);
                activity.balanceHeader.setVisibility(View.VISIBLE);
                activity.lastCheckedView.setText(activity.balance.getLastCheckedDate());
                activity.amountView.setText("Rs. " + Utils.getAmountWithCurrencyFormat(activity.balance.getBalanceAmount()));
            } else {
                activity.balanceHeader.setVisibility(View.VISIBLE);
                activity.amountView.setTextColor(Color.RED);
                activity.lastCheckedView.setText(activity.balance.getLastCheckedDate());
                activity.amountView.setText("Status code : " + activity.balance.getStatusCode());
            }
        }
    }

    /**
     * Inner, non-static receiver that writes into the outer activity's balance; a missing "data"
     * extra makes Gson return null, so updateBalanceView then does nothing, and any exception is
     * only printed, leaving the view as it was.
     */
    public class BalanceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                Log.d("SmartPay", "onReceive() called");
                String dataObjectString = intent.getStringExtra("data");
                balance = gson.fromJson(dataObjectString, BalanceObject.class);
                updateBalanceView(ECashActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
