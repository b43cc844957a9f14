/*
 * Lists the billers of one subcategory, passed in as JSON, so that the user can pick one. onCreate
 * reads the intent extras, builds the toolbar header, deserializes the SubCategory from
 * "object_2_string", and copies its billers into a vertical RecyclerView. BillerAdapter shows
 * those billers, and TelcoBillerClickCallback, built around this activity, handles the taps. When
 * a previous_activity extra is present, the action bar shows a path made by
 * Utils.createFavouriteActivityPath instead of the raw navigation path. onResume repeats that
 * choice.
 */
package ixnozo.smartpay.Activities.Home;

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

import app.home.callbacks.TelcoBillerClickCallback;
import app.ui.adapters.BillerAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TelcoSecondActivity extends AppCompatActivity implements View.OnClickListener
{
    public RecyclerView recyclerView;
    public ImageButton backButton,homeButton;
    public TextView actionBarTitle,titleText;
    /**
     * previousActivity is only tested for null. It selects the favourites-style action bar path.
     */
    public String navigationPath,currentActivity,previousActivity;
    public Toolbar toolbar;
    public List<Biller> billers;
    public BillerAdapter adapter;
    public LinearLayoutManager layoutManager;

    public HashMap<String, String> extras = new HashMap<String, String>();
    public Gson gson = new Gson();
    public ImageView favouriteIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_telco);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        getIntent().getStringExtra("object_string");
        previousActivity = getIntent().getStringExtra("previous_activity");

        toolbar = findViewById(R.id.toolbar);
        actionBarTitle = (TextView) findViewById(R.id.tvActionBarAppName);
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        // The favourite icon sits in the toolbar, and this activity is registered as its click
        // listener.
        favouriteIcon = (ImageView) toolbar.findViewById(R.id.btnFavourite);

        billers = new ArrayList<>();
        recyclerView = findViewById(R.id.telcoSecondRecycleView);
        // Disabling motion-event splitting keeps a second finger from sending touches to another
        // child of the list at the same time, so two billers cannot be tapped together.
        recyclerView.setMotionEventSplittingEnabled(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        titleText.setText(currentActivity);

        // A non-null previous_activity switches the action bar to the favourites form of the
        // navigation path. The same test runs again in onResume.
        if (previousActivity != null){
            String s = Utils.createFavouriteActivityPath(navigationPath);
            actionBarTitle.setText(s);
        } else {
            actionBarTitle.setText(navigationPath);
        }

        String objectString2 = getIntent().getStringExtra("object_2_string");

        // subCategory and its getBillers() result are used with no null check, so the extra must
        // hold a SubCategory whose biller list is present.
        SubCategory subCategory = gson.fromJson(objectString2, SubCategory.class);
        // The billers are copied in the order the SubCategory lists them, so the list keeps that
        // order.
        for (Biller biller : subCategory.getBillers()) {
            billers.add(biller);
        }

        // The adapter holds the same list object filled above, and the callback is given this
        // activity.
        adapter = new BillerAdapter(billers,this,new TelcoBillerClickCallback(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(TelcoSecondActivity.this);
        homeButton.setOnClickListener(this);
        favouriteIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();

        switch (buttonId) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(TelcoSecondActivity.this, HomeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on resume with the same rule as onCreate, so it matches the state
        // the activity was launched in.
        if (previousActivity != null){
            String s = Utils.createFavouriteActivityPath(navigationPath);
            actionBarTitle.setText(s);
        } else {
            actionBarTitle.setText(navigationPath);
        }
        titleText.setText(currentActivity);
    }
}
