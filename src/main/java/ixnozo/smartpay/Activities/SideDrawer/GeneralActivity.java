/*
 * Shows a side-drawer menu whose rows depend on the "current_activity" intent extra. That title
 * selects one of three fixed item lists (Reports, Settings or General). The list goes to a
 * GeneralMenuAdapter, which gets a GeneralItemClickListener built around this activity, so row
 * taps are handled outside this class. The toolbar's back and home buttons are routed through
 * onClick. onResume reuses the title stored in onCreate, so onCreate must have run first.
 */
package ixnozo.smartpay.Activities.SideDrawer;

import android.content.Intent;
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

import app.balance.callback.GeneralItemClickListener;
import app.ui.adapters.GeneralMenuAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class GeneralActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView titleText;
    public ImageButton backButton;
    /**
     * Holds the screen title from the intent. It also selects which item list is built, so its
     * exact spelling matters.
     */
    public String currentActivity;
    public String navigationPath;
    public ImageButton homeButton;
    public RecyclerView recyclerView;
    public GeneralMenuAdapter adapter;
    /**
     * Filled once in onCreate before the adapter is created. The adapter receives this same list
     * instance.
     */
    public List<GeneralObject> items;
    public HashMap<String, String> params = new HashMap<>();
    public LinearLayoutManager layoutManager;
    /**
     * Section code for the Reports list. The Settings and General lists use the literal codes 1
     * and 2 in onCreate.
     */
    public static final int REPORTS_TYPE = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        final Intent intent = getIntent();
        this.navigationPath = intent.getStringExtra("navigation_path");
        this.currentActivity = this.getIntent().getStringExtra("current_activity");
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.titleText = (TextView) this.findViewById(R.id.tvTitle);
        this.backButton = (ImageButton) this.toolbar.findViewById(R.id.backBtn);
        this.homeButton = (ImageButton) this.toolbar.findViewById(R.id.btnHome);
        this.items = new ArrayList<>();
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycleView);
        (this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)).setOrientation(LinearLayoutManager.VERTICAL);
        this.titleText.setText(this.currentActivity);
        final String currentActivity = this.currentActivity;
        // -1 means the title matched none of the three known sections. In that case no items are
        // added.
        int sectionCode = -1;
        // The "current_activity" extra must be present, because hashCode is called on it directly.
        // Each case narrows by hash and then confirms with equals, so a different title sharing a
        // hash still leaves sectionCode at -1. For example, "Settings" passes its equals check and
        // yields 1.
        switch (currentActivity.hashCode()) {
            default: {
                break;
            }
            case 1584505032: {
                if (currentActivity.equals("General")) {
                    sectionCode = 2;
                    break;
                }
                break;
            }
            case 1499275331: {
                if (currentActivity.equals("Settings")) {
                    sectionCode = 1;
                    break;
                }
                break;
            }
            case -1535710817: {
                if (currentActivity.equals("Reports")) {
                    sectionCode = REPORTS_TYPE;
                    break;
                }
                break;
            }
        }
        // The labelled block lets each branch leave with break addItems once its list is built.
        // Code 0 picks Reports, 1 picks Settings and 2 picks General.
        addItems:
        {
            if (sectionCode != 0) {
                if (sectionCode != 1) {
                    if (sectionCode != 2) {
                        // An unrecognised title leaves items empty, so the adapter shows no rows.
                        break addItems;
                    }
                    // General section: six rows, and the insertion order is the display order.
                    this.items.add(new GeneralObject(R.drawable.commissions, "Commissions"));
                    this.items.add(new GeneralObject(R.drawable.charges, "Charges"));
                    this.items.add(new GeneralObject(R.drawable.transaction_limits, "Transaction Limits"));
                    this.items.add(new GeneralObject(R.drawable.evoucher_values, "eVoucher Values"));
                    this.items.add(new GeneralObject(R.drawable.software_updates, "Software Updates"));
                    this.items.add(new GeneralObject(R.drawable.downloads, "Downloads"));
                }
                else {
                    // The stored user is read, but its value is not used
                    final Gson jsonMapper = new Gson();
                    Utils.getObjectFromSharedPref(this, "logged_in_user");
                    // Settings section: six rows, appended after the stored user is read.
                    this.items.add(new GeneralObject(R.drawable.icon_0020_vector_smart_object, "Change Password"));
                    this.items.add(new GeneralObject(R.drawable.icon_0002_vector_smart_object_copy, "mCash PIN"));
                    this.items.add(new GeneralObject(R.drawable.icon_0034_vector_smart_object, "Smart Cash PIN"));
                    this.items.add(new GeneralObject(R.drawable.payment_methods, "Payment Methods"));
                    this.items.add(new GeneralObject(R.drawable.icon_0028_vector_smart_object, "Other Settings"));
                    this.items.add(new GeneralObject(R.drawable.icon_0019_vector_smart_object, "Printer"));
                    break addItems;
                }
            }
            else {
                // Reports section: four rows. The "Sales Commission" row reuses the
                // account_history drawable.
                this.items.add(new GeneralObject(R.drawable.sales_history, "Sales History"));
                this.items.add(new GeneralObject(R.drawable.subscription_history, "Subscription History"));
                this.items.add(new GeneralObject(R.drawable.saved_evoucher, "Saved eVoucher"));
                this.items.add(new GeneralObject(R.drawable.account_history, "Sales Commission"));
            }
        }
        // The click listener receives this activity. The adapter gets the list that was just
        // filled.
        this.adapter = new GeneralMenuAdapter(this.items, this, new GeneralItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two separate checks cannot both match one view. Any other id does nothing.
        int id = view.getId();

        if (id == R.id.backBtn) {
            onBackPressed();
        }

        if (id == R.id.btnHome) {
            Utils.navigateWithoutHistory(this, HomeActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title from the stored extra each time the activity returns to the
        // foreground.
        titleText.setText(currentActivity);
    }
}
