/*
 * Lists billers grouped by category, under two tabs: mCash and Smart Cash. Category JSON is read
 * from shared preferences under "all_categories" when present. Otherwise a "get_all_categories"
 * RequestTask is started with a GeneralSecondCallback bound to this activity. loadCategories
 * parses each category into a GeneralBiller and flattens its subcategory billers into one list,
 * prefixing each name with its subcategory. It then builds the tab strip and selects the first
 * tab. selectTab rebuilds the biller adapter for the chosen tab name, and onDestroy clears the
 * static tab listener when it still belongs to this activity.
 */
package ixnozo.smartpay.Activities.SideDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.balance.callback.GeneralSecondCallback;
import app.balance.callback.TabSelectListener;
import app.ui.adapters.CategoryValuesAdapter;
import app.ui.adapters.TabHeaderAdapter;
import app.request.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.GeneralBiller;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class GeneralSecondActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView appNameText;
    public TextView titleText;
    public ImageButton backButton;
    public String currentActivity;
    public String navigationPath;
    public ImageButton homeButton;
    public ImageView paymentMethodIcon;
    private HashMap<String, List<String>> billerSubCategories = new HashMap<>();
    public RecyclerView headerRecyclerView;
    public RecyclerView billerRecyclerView;
    /**
     * loadCategories appends to this list without clearing it, whereas tabHeaders is replaced on
     * every call.
     */
    public List<GeneralBiller> billers = new ArrayList<>();
    public CategoryValuesAdapter billerAdapter;
    public TabHeaderAdapter tabAdapter;
    public LinearLayoutManager billerLayoutManager;
    public Gson jsonMapper = new Gson();
    public List<TabHeader> tabHeaders = new ArrayList<>();
    /**
     * Kept so that onDestroy can compare it by identity with the adapter's static listener.
     */
    private TabSelectListener tabSelectListener;
    /**
     * Index 0 is the mCash header, which is also the one created in the selected state.
     */
    public static final int INITIAL_TAB_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_second);

        final Intent intent = getIntent();
        this.navigationPath = intent.getStringExtra("navigation_path");
        this.currentActivity = this.getIntent().getStringExtra("current_activity");
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.appNameText =  this.findViewById(R.id.tvActionBarAppName);
        this.titleText = (TextView) this.findViewById(R.id.tvTitle);
        this.backButton = (ImageButton) this.toolbar.findViewById(R.id.backBtn);
        this.homeButton = (ImageButton) this.toolbar.findViewById(R.id.btnHome);
        this.headerRecyclerView = this.findViewById(R.id.headerLayout).findViewById(R.id.headerRecycleView);
        this.billerRecyclerView = this.findViewById(R.id.recycleView);
        this.paymentMethodIcon = this.findViewById(R.id.paymentMethodIcon);
        (this.billerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)).setOrientation(LinearLayoutManager.VERTICAL);
        this.appNameText.setText(this.navigationPath);
        this.titleText.setText(this.currentActivity);
        final String allCategoriesObjectFromSharePref = Utils.getObjectFromSharedPref(this, "all_categories");
        // A null result means nothing is cached, so the categories are requested instead.
        if (allCategoriesObjectFromSharePref != null) {
            this.loadCategories(allCategoriesObjectFromSharePref);
        }
        else {
            final RequestTask requestTask = new RequestTask(this, "get_all_categories", new GeneralSecondCallback(this));
            // The task is started with no arguments; the work it does is named by its
            // "get_all_categories" string.
            final String[] args = new String[0];
            requestTask.execute(args);
        }

        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
    }

    public final void loadCategories(final String allCategoriesObjectFromSharedPref) {
        // A fresh header list on each call. Only the first header, mCash, is created with the flag
        // set to true.
        this.tabHeaders = new ArrayList<TabHeader>();
        final TabHeader mCashTabHeader = new TabHeader("mCash", true);
        final TabHeader smartCashTabHeader = new TabHeader("Smart Cash", false);
        this.tabHeaders.add(mCashTabHeader);
        this.tabHeaders.add(smartCashTabHeader);
        try {
            final JSONArray categoryArray = new JSONArray(allCategoriesObjectFromSharedPref);
            for (int i = 0; i < categoryArray.length(); ++i) {
                // Each array element is parsed twice from the same string. The Category is only
                // used to reach its subcategories; the GeneralBiller is what gets stored.
                final Category category = this.jsonMapper.fromJson(categoryArray.getString(i), Category.class);
                final GeneralBiller generalBiller = this.jsonMapper.fromJson(categoryArray.getString(i), GeneralBiller.class);
                // Without subcategories, the GeneralBiller keeps whatever billers Gson parsed
                // directly from the JSON.
                if (category.getSubCategories() != null) {
                    final ArrayList<Biller> allSubBillers = new ArrayList<Biller>();
                    for (final SubCategory subCategory : category.getSubCategories()) {
                        for (final Biller biller : subCategory.getBillers()) {
                            // Biller names are rewritten in place. For example, subcategory
                            // "Water" with biller "Board" becomes "Water Board".
                            biller.setName(subCategory.getName() + " " + biller.getName());
                            allSubBillers.add(biller);
                        }
                    }
                    // Replaces any directly parsed billers with the flattened list from all
                    // subcategories, in subcategory order.
                    generalBiller.setBillers(allSubBillers);
                }
                this.billers.add(generalBiller);
            }
            this.tabAdapter = new TabHeaderAdapter(this.tabHeaders, this, 2);
            this.headerRecyclerView.setAdapter(this.tabAdapter);
            final LinearLayoutManager headerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The manager is constructed vertical and then switched to horizontal, so the tabs lie
            // side by side.
            headerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.headerRecyclerView.setLayoutManager(headerLayoutManager);
            // The tab listener is held statically by the adapter class
            TabHeaderAdapter.listener = this.tabSelectListener = new TabSelectListener(this);
            // Selecting the mCash tab sets its icon and builds the first biller adapter. This only
            // happens when parsing succeeded.
            this.selectTab(this.tabHeaders.get(INITIAL_TAB_INDEX).getName());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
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
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this activity's listener, so a
        // listener set by a newer instance is left in place.
        if (this.tabSelectListener != null && TabHeaderAdapter.listener == this.tabSelectListener) {
            TabHeaderAdapter.listener = null;
        }
        super.onDestroy();
    }

    public final void selectTab(final String name) {
        // A name other than these two leaves the icon unchanged but still rebuilds the list.
        if (name.equals("mCash")) {
            this.paymentMethodIcon.setImageResource(R.drawable.filter_mcash);
        }
        else if (name.equals("Smart Cash")) {
            this.paymentMethodIcon.setImageResource(R.drawable.filter_smart_cash);
        }
        // A new adapter is built on each selection, using the same billers list; the tab name is
        // what distinguishes one selection from another.
        this.billerAdapter = new CategoryValuesAdapter(this.billers, this, name, this.currentActivity);
        this.billerRecyclerView.setAdapter(this.billerAdapter);
        // The same layout manager instance is reattached on every selection.
        this.billerRecyclerView.setLayoutManager(this.billerLayoutManager);
    }
}
