/*
 * Shows a confirmation screen for eVouchers chosen on an earlier screen, which arrive as a JSON
 * array string in the launching intent, and totals their quantities by type and their amount. On
 * confirm, the "Saved eVoucher" flow takes matching entries from locally stored vouchers, moves
 * them to a removed list and writes the remaining pool back. Any other flow sends a purchase
 * request through a service task. A result broadcast with action "ixnozo.smartpay.evoucher"
 * reaches an inner receiver, which builds voucher records and posts a runnable to the main thread.
 * Both flows fill the shared requestParams map, and the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.ui.adapters.SelectedVoucherAdapter;
import app.database.SmartPayDatabase;
import app.request.ServiceRequestTask;
import app.payment.callback.PurchaseDismissClickListener;
import app.payment.callback.PurchaseResponseCallback;
import app.payment.callback.PurchaseTimeoutRunnable;
import app.payment.callback.SaveVouchersCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.OnlineVoucherResponse;
import ixnozo.smartpay.Entities.PurchaseEvoucherRequest;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Implementing View.OnClickListener lets one onClick method route taps from the back button, the
 * home button and the confirm button layout.
 */
public class VoucherPurchaseActivity extends AppCompatActivity implements View.OnClickListener{

    public static final int TIMEOUT_DURATION = 0;
    public ConstraintLayout buttonLayout;
    public Toolbar toolbar;
    /**
     * Keys accumulate across onPurchaseClick and EvoucherReceiver.onReceive. The map is public, so
     * any object given this activity can reach it.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    public List<VoucherItem> voucherItems = new ArrayList<>();
    public RecyclerView contentRecyclerView;
    public SelectedVoucherAdapter voucherAdapter;
    public Gson gson = new Gson();
    /**
     * Sum of value times selected quantity over all items, filled once in onCreate. For example,
     * items of value 50 with quantity 2 and value 100 with quantity 1 give 200.
     */
    public Integer totalAmount = 0;
    public TextView voiceCountText, iddCountText, dataCountText, totalAmountText;
    public TextView totalAmountLabel, bottomPaymentLabel, appNameText, titleText;
    public ImageButton backButton, homeButton;
    /**
     * Set to false only when a broadcast result cannot be parsed as JSON.
     */
    public boolean canRetry = true;
    /**
     * Handed to Utils.startTimer on a parse failure and cancelled in onDestroy. A cancelled
     * java.util.Timer cannot schedule further tasks.
     */
    public Timer timer = new Timer();
    public EvoucherReceiver receiver;
    public String navigationPath, currentActivity, evouchersString;
    public ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_purchase);

        CustomSettings currentSettings = gson.fromJson(Utils.getObjectFromSharedPref(VoucherPurchaseActivity.this,
                "custom_settings"), CustomSettings.class);

        if (currentSettings != null && currentSettings.getPurchaseEVoucherTimedOutDuration() != null)
            currentSettings.getPurchaseEVoucherTimedOutDuration();

        // currentActivity is later compared with equals in onCreate and in onPurchaseClick, so a
        // missing "current_activity" extra throws NullPointerException at the first comparison.
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        evouchersString = getIntent().getStringExtra("evouchers_string");
        getIntent().getStringExtra("previous_activity");

        contentRecyclerView = findViewById(R.id.contentRecycleView);
        voiceCountText = findViewById(R.id.tvTotalCountVoice);
        iddCountText = findViewById(R.id.tvTotalCountIDD);
        dataCountText = findViewById(R.id.tvTotalCountData);
        totalAmountLabel = findViewById(R.id.totalAmountLayout).findViewById(R.id.text_dummy_hint);
        totalAmountText = findViewById(R.id.tvTotalAmount);
        totalAmountLabel.setText(getResources().getString(R.string.totalAmount));

        buttonLayout = findViewById(R.id.bottomPaymentSection).findViewById(R.id.buttonLayout);
        bottomPaymentLabel = findViewById(R.id.bottomPaymentSection).findViewById(R.id.text_dummy_hint);

        toolbar = findViewById(R.id.toolbar);

        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        // The intent extras label the toolbar, and onResume sets the same texts again.
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        // The list is replaced before parsing, and the adapter is later built on this same
        // instance.
        voucherItems = new ArrayList<>();
        Gson parser = new Gson();

        Integer voiceCount = 0;
        Integer dataCount = 0;
        Integer iddCount = 0;
        Integer totalCount = 0;

        try {
            JSONArray array = new JSONArray(evouchersString);

            // Each array element is itself a JSON string of one VoucherItem. Quantities are
            // strings parsed with Integer.parseInt, so a non-numeric quantity throws
            // NumberFormatException, which the JSONException handler below does not catch. Types
            // are lowercased before comparing. A type other than voice, data or idd still adds to
            // totalCount and totalAmount but to no per-type count. With voice 50 × 2 and data 100
            // × 1, the totals are voice 2, data 1, idd 0, count 3 and amount 200.
            for (int i = 0; i < array.length(); i++) {
                String value = array.getString(i);
                VoucherItem item = parser.fromJson(value, VoucherItem.class);
                voucherItems.add(item);
                totalCount = totalCount + Integer.parseInt(item.getSelectedQty());
                totalAmount = totalAmount + (item.getValue() * Integer.parseInt(item.getSelectedQty()));
                if (item.getType().toLowerCase().equals("voice")) {
                    voiceCount = voiceCount + Integer.valueOf(item.getSelectedQty());
                } else if (item.getType().toLowerCase().equals("data")) {
                    dataCount = dataCount + Integer.valueOf(item.getSelectedQty());
                } else if (item.getType().toLowerCase().equals("idd")) {
                    iddCount = iddCount + Integer.valueOf(item.getSelectedQty());
                }
            }
        }             catch (JSONException e) {
            e.printStackTrace();
        }

            voiceCountText.setText(Utils.addZeroToFirstDigit(String.valueOf(voiceCount)));
            dataCountText.setText(Utils.addZeroToFirstDigit(String.valueOf(dataCount)));
            iddCountText.setText(Utils.addZeroToFirstDigit(String.valueOf(iddCount)));
            totalAmountText.setText("Rs. " + totalAmount);

            // The adapter receives the same list object. The purchase request and the receiver's
            // first-item lookup are later read back through this adapter.
            VoucherPurchaseActivity.this.voucherAdapter = new SelectedVoucherAdapter(this.voucherItems, VoucherPurchaseActivity.this);
            contentRecyclerView.setAdapter(voucherAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            contentRecyclerView.setLayoutManager(layoutManager);


            // The saved flow hides the image button and its margin view and labels the button
            // "confirm". The online flow keeps them and labels the button "confirm payment".
            if (currentActivity.equals("Saved eVoucher")) {
                bottomPaymentLabel.setText(getResources().getString(R.string.confirmtoproceed));
                findViewById(R.id.bottomPaymentSection).findViewById(R.id.imageButton).setVisibility(View.GONE);
                findViewById(R.id.bottomPaymentSection).findViewById(R.id.bottomMarginView).setVisibility(View.GONE);
                Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirm), buttonLayout);

            } else {
                bottomPaymentLabel.setText(getResources().getString(R.string.confirmpayvia));
                Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirmpayment), buttonLayout);
            }


            // Registering with RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Any
            // exception during registration is only printed, and receiver stays non-null either
            // way.
            receiver = new EvoucherReceiver();
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("ixnozo.smartpay.evoucher");
                ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (receiver != null)
                unregisterReceiver(receiver);
            timer.cancel();
        }

        @Override
        public void onResume() {
            super.onResume();
            appNameText.setText(navigationPath);
            titleText.setText(currentActivity);
        }

        @Override
        public void onBackPressed() {
            getOnBackPressedDispatcher().onBackPressed();
        }

        /**
         * SystemClock.elapsedRealtime() value of the last accepted confirm tap, used by the
         * one-second guard in onPurchaseClick.
         */
        public long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:onBackPressed();break;
                case R.id.btnHome: Utils.navigateWithoutHistory(this,HomeActivity.class);break;
                case R.id.buttonLayout:onPurchaseClick();break;
            }
        }

    /**
     * Guards against double taps, disables the button and then runs one of two flows: the
     * saved-voucher flow works on the local database, and any other value of currentActivity
     * starts an online purchase.
     */
    public void onPurchaseClick(){
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // For example, a tap accepted at 5000 ms makes a tap at 5600 return early (600 < 1000),
        // while a tap at 6100 goes through.
        lastClickTime = SystemClock.elapsedRealtime();
        // The button stays disabled until an outcome. This method re-enables it only in the
        // offline branch, and the other branches hand off to callbacks.
        Utils.disableButton(buttonLayout);
        final SmartPayDatabase helper = new SmartPayDatabase(VoucherPurchaseActivity.this);

        requestParams.put("navigation_path", navigationPath);
        requestParams.put("current_activity", currentActivity);

        if (currentActivity.equals("Saved eVoucher")) {
            // Only the saved flow checks connectivity here. The online flow relies on
            // ServiceRequestTask.
            if (Utils.isDeviceOnline(VoucherPurchaseActivity.this)) {

                // Two tables are read: the pool of stored vouchers and the list already marked as
                // removed, which matched vouchers are appended to.
                List<SavedEvoucher> savedVouchers = helper.loadSavedEvouchers("table_saved_evouchers");

                List<SavedEvoucher> removedVouchers = helper.loadSavedEvouchers("table_removed_evouchers");

                requestParams.put("previous_activity", "Saved Voucher Purchase Activity");
                // Both status flags are set to true before any matching. The flow makes no network
                // payment, and the save callback receives the removed list.
                requestParams.put("response_status", String.valueOf(true));
                requestParams.put("payment_status", String.valueOf(true));
                requestParams.put("title", getResources().getString(R.string.requestsuccessful));
                requestParams.put("object_2_string", String.valueOf(totalAmount));
                // The unmodified pool is serialized before matching, so this key keeps the state
                // before any voucher was taken.
                requestParams.put("temp_saved_evouchers", gson.toJson(savedVouchers));

                // Matching below takes the first suitable entry in the order Utils.sortEVouchers
                // returns.
                List<SavedEvoucher> tempEvouchers = Utils.sortEVouchers(savedVouchers);


                // For each selected item, one stored voucher is taken per unit of quantity: the
                // first one whose type equals the lowercased item type and whose amount equals the
                // item value. It moves from the pool to the removed list. With a data 100 item of
                // quantity 2 and three matching stored entries, two are moved. With only one
                // matching entry, the second pass finds nothing and that unit is skipped.
                for (VoucherItem item : voucherItems) {
                    for (int j = 0; j < Integer.valueOf(item.getSelectedQty()); j++) {
                        SavedEvoucher voucher = null;
                        for (SavedEvoucher evoucher : tempEvouchers) {
                            if (evoucher.getType().equals(item.getType().toLowerCase()) && evoucher.getAmount().equals(item.getValue())) {
                                voucher = evoucher;
                                break;
                            }
                        }
                        if (voucher != null) {
                            removedVouchers.add(voucher);
                            tempEvouchers.remove(voucher);
                        }
                    }
                }

                // object_3_string and removed_evouchers_string carry the same removed-list JSON,
                // serialized after matching.
                requestParams.put("object_3_string", gson.toJson(removedVouchers));

                HashMap<String, Object> objectHashMap = new HashMap<>();

                // The original intent JSON is passed on unchanged. Next, the reduced pool is
                // written back to the saved table, and SaveVouchersCallback receives the removed
                // list.
                requestParams.put("object_string", evouchersString);
                requestParams.put("removed_evouchers_string", gson.toJson(removedVouchers));

                // save temp evouchers

                Utils.saveAllEVouchers(VoucherPurchaseActivity.this, "table_saved_evouchers", tempEvouchers,

                        new SaveVouchersCallback(VoucherPurchaseActivity.this, removedVouchers));

            } else {
                // Re-enabling the button here lets the user tap again once back online.
                Utils.enableButton(buttonLayout);
                Utils.showAlertWithoutTitleDialog(VoucherPurchaseActivity.this,
                        getString(R.string.no_internet), "fail", PurchaseDismissClickListener.instance);
            }
        } else {

            // The dialog cannot be dismissed by the user. It is kept in a field so the receiver's
            // error path can pass it to Utils.startTimer.
            progressDialog=new ProgressDialog(VoucherPurchaseActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.waiting));
            progressDialog.show();

            // The adapter builds the request from its items. It is serialized to JSON and sent
            // under "purchase_evoucher", and its response goes to PurchaseResponseCallback with
            // this activity.
            PurchaseEvoucherRequest purchaseRequest = voucherAdapter.getPurchaseRequest();
            requestParams.put("previous_activity", "Online Voucher Purchase Activity");
            String json = gson.toJson(purchaseRequest);
            new ServiceRequestTask(VoucherPurchaseActivity.this,
                    "purchase_evoucher", json, new PurchaseResponseCallback(VoucherPurchaseActivity.this)).execute();
        }
    }

        /**
         * An inner class, so it reads the activity's gson, voucherAdapter, requestParams, timer
         * and progressDialog directly. owner holds the enclosing instance explicitly.
         */
        public class EvoucherReceiver extends BroadcastReceiver {
            public final VoucherPurchaseActivity owner = VoucherPurchaseActivity.this;

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("SmartPay", "onReceive() called");
                // The "data" extra is a JSON object with a boolean "success" and a "result"
                // string. That string holds "pinList", a JSON array of vouchers, and "txnData",
                // the transaction object.
                String data = intent.getStringExtra("data");

                SmartPayDatabase helper = new SmartPayDatabase(context);
                // The logged-in user and, below, the merchant come from shared preferences. Their
                // ids, name and city are stamped on every received voucher.
                MerchantUser user = gson.fromJson(Utils.getObjectFromSharedPref(VoucherPurchaseActivity.this, "logged_in_user"), MerchantUser.class);

                List<SavedEvoucher> savedVouchers = helper.loadSavedEvouchers("table_saved_evouchers");
                List<SavedEvoucher> allVouchers = new ArrayList<>();
                // The request is rebuilt from the adapter, so the amount and type stamped on each
                // pin match what was sent.
                PurchaseEvoucherRequest purchaseRequest = voucherAdapter.getPurchaseRequest();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");

                    JSONObject resultObj = new JSONObject(jsonObject.getString("result"));
                    JSONArray pinListArray = new JSONArray(resultObj.getString("pinList"));

                    String txnString = resultObj.getString("txnData");
                    OnlineVoucherResponse txnObj = gson.fromJson(txnString, OnlineVoucherResponse.class);

                    String merchantStr = Utils.getObjectFromSharedPref(VoucherPurchaseActivity.this, "merchant_string");
                    Merchant merchant = gson.fromJson(merchantStr, Merchant.class);

                    // Each pin gets the request's amount and type, the transaction's date and
                    // reference, a fixed biller name and the user and merchant details. It is then
                    // added to both lists. savedVouchers ends up as the stored pool plus the new
                    // pins, and allVouchers holds only the new pins.
                    for (int i = 0; i < pinListArray.length(); i++) {
                        String voucherStr = pinListArray.getString(i);
                        SavedEvoucher voucher = gson.fromJson(voucherStr, SavedEvoucher.class);
                        voucher.setAmount(purchaseRequest.getAmount());
                        voucher.setType(purchaseRequest.getType());
                        voucher.setPurchaseDateTime(txnObj.getDate());
                        voucher.setReference(txnObj.getReference());
                        voucher.setBillerName("Mobitel Online eVoucher");
                        voucher.setMerchantUserId(user.getMerchantUserId());
                        voucher.setMerchantName(merchant.getName());
                        voucher.setMerchantCity(merchant.getCity());
                        savedVouchers.add(voucher);
                        allVouchers.add(voucher);
                    }

                    // Reads the first adapter item's value, so the adapter list must be non-empty
                    // here.
                    VoucherItem item = voucherAdapter.vouchers.get(0);
                    requestParams.put("response_object_string", resultObj.getString("txnData"));
                    requestParams.put("object_string", String.valueOf(item.getValue()));
                    // The total is the request's amount times quantity. For example, 100 and 3
                    // give 300.
                    requestParams.put("object_2_string", String.valueOf(purchaseRequest.getAmount() * purchaseRequest.getQty()));
                    requestParams.put("object_3_string", gson.toJson(allVouchers));
                    // The success flag sets payment_status and chooses the success or failure
                    // title. The pins are still recorded when success is false.
                    requestParams.put("payment_status", String.valueOf(success));
                    requestParams.put("pin_list", gson.toJson(savedVouchers));
                    requestParams.put("title", success ? getResources().getString(R.string.paymentsuccess)
                            : getResources().getString(R.string.paymentfailed));


                    // The runnable, given this receiver, is queued on the main looper, so it runs
                    // after onReceive returns and all keys above are in place.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new PurchaseTimeoutRunnable(this));

                } catch (JSONException e) {
                    canRetry = false;
                    Utils.startTimer(context, false, e.toString(), timer,progressDialog);
                }

            }
        }
    }
