/*
 * Shows a balance screen whose only content set here is the toolbar: navigation_path and
 * current_activity from the intent become its two texts. The activity is itself the click listener
 * for the toolbar's back and home buttons. Back runs the normal back handling, and home goes to
 * HomeActivity through Utils.navigateWithoutHistory. onResume sets the texts again.
 */
package ixnozo.smartpay.Activities.Home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.HashMap;


import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class BalanceActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView actionBarAppNameView;
    public TextView titleView;
    public ImageButton backButton;
    public ImageButton homeButton;
    public Toolbar toolbar;
    public String navigationPath;
    public String currentActivity;

    public BalanceActivity() {
        new HashMap<>();
        new Gson();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);


        // Both extras are read once. current_activity is required because it is dereferenced
        // further down.
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        toolbar = findViewById(R.id.toolbar);
        actionBarAppNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        actionBarAppNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        //onclick listeners for back and home buttons
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);






        // equals is called on currentActivity, so a missing current_activity extra throws a
        // NullPointerException here. Both branches install the same listener.
        if(currentActivity.equals("mCash")){
            homeButton.setOnClickListener(this);
        }else{
            homeButton.setOnClickListener(this);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar texts are set again on every resume from the values stored in onCreate.
        actionBarAppNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clicks are dispatched by view id. Any id other than the two toolbar buttons is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backBtn:
                this.onBackPressed();
                break;
            case R.id.btnHome:
                // Opens HomeActivity through the helper rather than calling finish, so leaving
                // goes through Utils.
                Utils.navigateWithoutHistory(this,HomeActivity.class);
                break;

        }
    }
}
