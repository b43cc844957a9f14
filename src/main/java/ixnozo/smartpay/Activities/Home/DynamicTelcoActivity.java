/*
 * Lists the billers of one category that arrives as JSON and, when a biller is picked, updates the
 * shared print object before payment routing. onCreate reads three string extras, puts the
 * navigation path and title into the toolbar, decodes the category with Gson and copies its
 * billers into the list that a BillerAdapter shows in a vertical RecyclerView. selectBiller
 * reloads the "print_object" JSON from shared preferences, stamps it with an id built from the
 * biller's category name and name, and saves it back together with a PaymentMethodRouter for that
 * biller.
 */
package ixnozo.smartpay.Activities.Home;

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

import app.home.callbacks.BillerClickListener;
import app.home.callbacks.PaymentMethodRouter;
import app.ui.adapters.BillerAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class DynamicTelcoActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView appNameView;
    public TextView titleView;
    public ImageButton backButton, homeButton;
    /**
     * One Gson instance serves both decoding the category extra and the read, modify and write of
     * the print object in selectBiller.
     */
    public Gson gson = new Gson();
    public HashMap<String, String> extras = new HashMap<>();

    public List<Biller> billers;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BillerAdapter adapter;

    /**
     * navigationPath and currentActivity are the toolbar texts; categoryObjectString is the raw
     * Category JSON from the "category_object_string" extra.
     */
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
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        billers = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.telcoRecycleView);
        // With motion-event splitting off, a multi-touch gesture is not split across rows, so two
        // billers cannot be touched at the same time.
        recyclerView.setMotionEventSplittingEnabled(false);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        Category category = gson.fromJson(categoryObjectString, Category.class);
        // Copying into the activity's own ArrayList means the adapter holds this list, not the one
        // inside the decoded Category.
        for (Biller biller : category.getBillers()) {
            billers.add(biller);
        }

        // The click listener gets this activity, and selectBiller is public so it can be called
        // from outside.
        adapter = new BillerAdapter(billers, this, new BillerClickListener(this));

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
                Utils.navigateWithoutHistory(DynamicTelcoActivity.this, HomeActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every return to the foreground so the toolbar again shows this screen's
        // path and title.
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    /**
     * The order matters: the stored object is decoded, given the new id, and only then serialized,
     * so the save below writes the stamped copy and keeps every other field as it was stored.
     */
    public final void selectBiller(Biller biller) {
        PrintObject printObject = gson.fromJson(Utils.getObjectFromSharedPref(this, "print_object"), PrintObject.class);
        // The id is derived from the biller's category name and its name, so two billers with the
        // same pair get the same id.
        printObject.setLocalUniqueId(Utils.createDynamicBillerUniqueId(biller.getCategoryName(), biller.getName()));
        final String printObjectAsString = gson.toJson(printObject);

        // The router is built with this activity and the chosen biller and is handed to the save
        // call along with the new JSON.
        Utils.saveObjectInSharedPref(this, "print_object", printObjectAsString, new PaymentMethodRouter(this, biller));
    }
}
