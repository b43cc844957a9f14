/*
 * Shows a titled screen with a vertical list of categories, bound to CategoryAdapter with
 * TemporyCategoryClickListener. onCreate reads the navigation path and title from the intent,
 * finds the toolbar inside its container, wires the list, and hooks up the back and home buttons.
 * onClick sends back to the default back behaviour and home to HomeActivity without history.
 * onResume re-applies the header text.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.home.callbacks.TemporyCategoryClickListener;
import app.ui.adapters.CategoryAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TemporyActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageButton backButton,homeButton;
    public TextView actionBarTitle,titleText;
    public String navigationPath,currentActivity;
    public Toolbar toolbar;

    public HashMap<String, String> extras = new HashMap<String, String>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public List<Category> categories;
    public CategoryAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tempory);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        // The toolbar is looked up inside the tempory_activity_toolbar container, while the title
        // views are found from the whole activity layout.
        toolbar = findViewById(R.id.tempory_activity_toolbar).findViewById(R.id.toolbar);
        actionBarTitle = (TextView) findViewById(R.id.tvActionBarAppName);
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        // The categories list starts out empty, and this same list object is handed to the adapter
        // below.
        categories = new ArrayList<>();
        recyclerView = findViewById(R.id.temporyRecycleView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);

        String s = currentActivity;
        // A switch on a String throws NullPointerException when the value is null, so the
        // current_activity extra must be present.
        switch (s) {
            case "Cash Withdrawal":
                break;
        }

        // The click listener is built around this activity, and the adapter shares the categories
        // list created above.
        adapter = new CategoryAdapter(categories, this, new TemporyCategoryClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();

        switch (buttonId) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(TemporyActivity.this, HomeActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on each resume from the intent values stored in onCreate.
        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);
    }
}
