/*
 * Shows a list of downloadable apps fetched from the server. onCreate sets the title from the
 * caller's current_activity extra, prepares an empty appObjects list and a vertical layout
 * manager, and starts a get_app_list request whose DownloadsResponseHandler receives this
 * activity. The list, adapter, empty view and RecyclerView are public fields and are not filled in
 * here. The toolbar's back and home buttons both route through onClick.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestTask;
import app.ui.adapters.AppsListAdapter;
import ui.sidedrawer.listeners.DownloadsResponseHandler;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.AppObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class DownloadsActivity extends AppCompatActivity implements View.OnClickListener

{
    /* Layout components */
    public ImageButton backButton, homeButton;
    public TextView titleView, emptyView;
    public RecyclerView appListView;

    /* Utils */
    public Gson gson = new Gson();

    /* Properties */
    public String currentActivity;
    public List<AppObject> appObjects;

    /* Adapters */
    public AppsListAdapter appListAdapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloads);
        Intent intent = getIntent();

        currentActivity = intent.getStringExtra("current_activity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(currentActivity);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        emptyView = findViewById(R.id.emptyLayout);
        appObjects = new ArrayList<>();
        appListView = findViewById(R.id.appListView);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The handler is given this activity as its only link back to the screen. The request is
        // started before the click listeners are attached.
        new RequestTask(this, "get_app_list", new DownloadsResponseHandler(this)).execute();
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)

    {
        // Back returns to the previous screen. Home opens HomeActivity through
        // Utils.navigateWithoutHistory. Any other view id is ignored.
        switch (v.getId()) {

            case R.id.backBtn:
                this.onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
        }

    }

}
