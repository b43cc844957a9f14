/*
 * The "current_activity" extra picks one of two modes. In the values mode a row of operator tabs
 * sits above a read-only list, and a RequestTask asks for fresh values with VoucherCallback. In
 * the selection mode one list per type is built with saved counts from the local database. Count
 * changes come back from VoucherAdapter through its static callback into changeQuantity, and the
 * proceed button sends the picked items as JSON. Tab switches go through a TabSelectListener set
 * on TabHeaderAdapter's static field and cleared in onDestroy.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.database.SmartPayDatabase;
import app.payment.callback.TabSelectListener;
import app.payment.callback.VoucherDismissListener;
import app.request.RequestTask;
import app.ui.adapters.EVoucherAdapter;
import app.ui.adapters.TabHeaderAdapter;
import app.ui.adapters.VoucherAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.EVoucherItem;
import ixnozo.smartpay.Entities.EVoucherValue;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Mobitel e-vouchers from the stored "eVoucher Values". With "current_activity" "eVoucher Values"
 * it only shows the values per operator; otherwise the user picks counts of IDD, DATA and VOICE
 * vouchers and goes on to VoucherPurchaseActivity.
 */
public class VoucherActivity extends AppCompatActivity implements View.OnClickListener {

    public ProgressDialog progressDialog;
    public ConstraintLayout submitButton;
    public boolean navigateToResponse;
    /**
     * Kept so that onDestroy clears TabHeaderAdapter's static listener only while it still belongs
     * to this screen.
     */
    private TabSelectListener tabListener;
    public HashMap<String, String> extras = new HashMap<>();
    public List<TabHeader> tabHeaders = new ArrayList<>();
    public TabHeaderAdapter tabHeaderAdapter;
    public String screenType, navigationPath, currentActivity;
    public RecyclerView mobitelLayout, voucherRecyclerView;
    public View otherOperatorLayout;
    public TextView emptyView, appNameText, titleText;
    public ImageButton backButton, homeButton;
    /**
     * Set only by changeQuantity: it is the item whose count has just reached 1, and null once
     * that count is back to 0.
     */
    public VoucherItem selectedVoucher;
    /**
     * There is one list per tab. changeQuantity and the proceed click walk all three lists, so
     * counts set on one tab still count after the user switches tabs.
     */
    public List<VoucherItem> iddVouchers = new ArrayList<>(), dataVouchers = new ArrayList<>(), voiceVouchers = new ArrayList<>();
    public VoucherAdapter voucherAdapter;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        navigationPath = getIntent().getStringExtra("navigation_path");
        // Both fields come from the same extra: screenType picks the mode, and currentActivity is
        // the title and is passed on to the next screen.
        currentActivity = screenType = getIntent().getStringExtra("current_activity");
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        mobitelLayout = findViewById(R.id.mobitelLayout);
        otherOperatorLayout = findViewById(R.id.otherOperatorLayout);
        voucherRecyclerView = findViewById(R.id.recycleView);
        emptyView = findViewById(R.id.tvEmpty);
        submitButton = findViewById(R.id.buttonLayout);

        String[] tabs;
        if (screenType.equals("eVoucher Values")) {
            // Values are known for Mobitel only; the other operator tabs show a note.
            tabs = new String[]{"Mobitel", "Dialog", "Hutch", "Airtel"};
            mobitelLayout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            voucherRecyclerView.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            tabs = new String[]{"IDD", "DATA", "VOICE"};
            mobitelLayout.setVisibility(View.GONE);
            // VoucherAdapter.callback is static, so the adapter calls back into whichever
            // selection screen set it last.
            VoucherAdapter.callback = new VoucherActivityCallback(this);
            voucherAdapter = new VoucherAdapter(new ArrayList<VoucherItem>(), this);
            voucherRecyclerView.setAdapter(voucherAdapter);
            voucherRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.proceed), submitButton);
            submitButton.setOnClickListener(this);
        }
        otherOperatorLayout.setVisibility(View.GONE);
        for (String tab : tabs) {
            // Only the first tab starts selected.
            tabHeaders.add(new TabHeader(tab, tab.equals(tabs[0])));
        }
        tabHeaderAdapter = new TabHeaderAdapter(tabHeaders, this, tabs.length);
        RecyclerView headerRecyclerView = findViewById(R.id.headerRecycleView);
        headerRecyclerView.setAdapter(tabHeaderAdapter);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabListener = new TabSelectListener(this);
        TabHeaderAdapter.listener = tabListener;

        // Stored values are shown at once. While nothing is stored, showValues returns early and
        // the lists stay empty.
        showValues(Utils.getObjectFromSharedPref(this, "eVoucher Values"));
        // The values screen also asks the server for the current values.
        if (screenType.equals("eVoucher Values")) {
            new RequestTask(this, "get_evoucher_values", new VoucherCallback(this)).execute();
        }
    }

    /**
     * Binds the values JSON ({idd, data, voice}); nothing is shown while none is stored.
     */
    public final void showValues(String json) {
        // Gson returns null for a null string, which is what the stored-values lookup gives when
        // no values have been saved yet.
        EVoucherValue values = gson.fromJson(json, EVoucherValue.class);
        if (values == null) {
            return;
        }
        if (screenType.equals("eVoucher Values")) {
            List<EVoucherItem> items = new ArrayList<>();
            items.add(evoucherItem("IDD", values.getIdd()));
            items.add(evoucherItem("DATA", values.getData()));
            items.add(evoucherItem("VOICE", values.getVoice()));
            mobitelLayout.setAdapter(new EVoucherAdapter(items, this));
        } else {
            // The saved vouchers are read once and shared by all three types.
            List<SavedEvoucher> savedVouchers = new SmartPayDatabase(this).loadSavedEvouchers("table_saved_evouchers");
            fillVouchers(iddVouchers, "IDD", values.getIdd(), savedVouchers);
            fillVouchers(dataVouchers, "DATA", values.getData(), savedVouchers);
            fillVouchers(voiceVouchers, "VOICE", values.getVoice(), savedVouchers);
            // IDD is the tab selected at start, so its list is shown first.
            updateVoucherList(iddVouchers);
            showVouchers("IDD", iddVouchers);
        }
    }

    public final EVoucherItem evoucherItem(String name, List<String> values) {
        EVoucherItem item = new EVoucherItem();
        item.setName(name);
        item.setValues(values);
        return item;
    }

    public final void fillVouchers(List<VoucherItem> vouchers, String type, List<String> values, List<SavedEvoucher> savedVouchers) {
        // Cleared first, so that calling showValues again replaces the rows instead of adding to
        // them.
        vouchers.clear();
        for (String value : values) {
            // Each value must be a whole-number string, because parseInt throws
            // NumberFormatException on anything else.
            int amount = Integer.parseInt(value);
            // Each row starts with the count that Utils.getSavedQty finds for its type and amount,
            // and "0" as its last field.
            vouchers.add(new VoucherItem(type, amount, String.valueOf(Utils.getSavedQty(type, amount, savedVouchers)), "0"));
        }
    }

    public void handleVoucherSaved(VoucherActivity activity, String voucherData) {
        activity.showValues(voucherData);
    }

    public void updateVoucherList(List<VoucherItem> vouchers) {
        voucherAdapter.setItems(vouchers, true);
    }

    public void showVouchers(String tabName, List<VoucherItem> vouchers) {
        // The note names the tab and is shown only when that tab's list is empty.
        emptyView.setText(getString(R.string.noevouchers, tabName));
        emptyView.setVisibility(vouchers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void incrementQuantity(VoucherActivity activity, int position, boolean refresh) {
        activity.changeQuantity(position, 1, refresh);
    }

    public static void decrementQuantity(VoucherActivity activity, int position, boolean refresh) {
        activity.changeQuantity(position, -1, refresh);
    }

    /**
     * An online purchase is for one denomination, so while one has a count the others and the
     * other tabs are masked; they are unmasked when it returns to 0.
     */
    public final void changeQuantity(int position, int step, boolean refresh) {
        // The position indexes the adapter's current items, which is the list of the tab on
        // screen.
        VoucherItem item = voucherAdapter.items.get(position);
        int quantity = Integer.parseInt(item.getSelectedQty()) + step;
        item.setSelectedQty(String.valueOf(quantity));
        // Masking changes only at counts 0 and 1, and never on the "Saved eVoucher" screen. A step
        // from 0 to 1 masks every other voucher on all three tabs and every unselected tab. A step
        // from 1 to 0 unmasks them all. A step from 1 to 2 gives 2, so this block is skipped.
        if (!currentActivity.equals("Saved eVoucher") && quantity <= 1) {
            selectedVoucher = quantity == 1 ? item : null;
            for (List<VoucherItem> vouchers : Arrays.asList(iddVouchers, dataVouchers, voiceVouchers)) {
                for (VoucherItem voucher : vouchers) {
                    voucher.setMasked(quantity == 1 && voucher != item);
                }
            }
            for (TabHeader header : tabHeaders) {
                header.setMasked(quantity == 1 && !header.isSelected());
            }
            tabHeaderAdapter.notifyDataSetChanged();
            // The masks have changed, so the list is redrawn whatever the caller asked for.
            refresh = true;
        }
        if (refresh) {
            voucherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.buttonLayout:
                List<VoucherItem> selected = new ArrayList<>();
                // All three tabs are scanned, not just the one on screen.
                for (List<VoucherItem> vouchers : Arrays.asList(iddVouchers, dataVouchers, voiceVouchers)) {
                    for (VoucherItem voucher : vouchers) {
                        if (Integer.parseInt(voucher.getSelectedQty()) > 0) {
                            selected.add(voucher);
                        }
                    }
                }
                // With nothing picked, an alert is shown and the screen stays open.
                if (selected.isEmpty()) {
                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.selectevoucher), "wain", VoucherDismissListener.INSTANCE);
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("navigation_path", Utils.createActivityPath(navigationPath, currentActivity));
                params.put("current_activity", currentActivity);
                // The picked items go on as one JSON array of VoucherItem.
                params.put("evouchers_string", gson.toJson(selected));
                Utils.navigateToAnotherActivityWithExtras(this, VoucherPurchaseActivity.class, params);
                break;
        }
    }

    /**
     * VoucherAdapter's callback; the quantity listeners reach this screen through it.
     */
    public static class VoucherActivityCallback implements VoucherAdapter.VoucherCallback {
        public final VoucherActivity activity;

        public VoucherActivityCallback(VoucherActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared only if no newer screen has replaced it, so closing an older
        // screen does not detach a newer one.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    public static class VoucherEnableTask {
        public final VoucherActivity activity;

        public VoucherEnableTask(VoucherActivity activity) {
            this.activity = activity;
        }
    }
}
