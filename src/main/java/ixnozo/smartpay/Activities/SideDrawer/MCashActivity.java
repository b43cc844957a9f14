/*
 * Shows a fixed three-row PIN menu (Save, Change and Reset) without icons. Row taps go to an
 * MCashItemClickListener bound to this activity. The title and navigation path come from intent
 * extras. When the title is "mCash PIN", the header shows "mCash" instead, both in onCreate and on
 * every resume. The toolbar's back and home buttons are handled in onClick.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.balance.callback.MCashItemClickListener;
import app.ui.adapters.GeneralMenuAdapter;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class MCashActivity extends AppCompatActivity implements View.OnClickListener{

    public Toolbar toolbar;
    public TextView appNameText;
    public TextView titleText;
    public String currentActivity;
    public String navigationPath;
    public ImageButton backButton;
    public ImageButton homeButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public GeneralMenuAdapter adapter;
    public List<GeneralObject> items;
    public HashMap<String, String> params = new HashMap<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_cash);

        final Intent intent = getIntent();
        this.currentActivity = intent.getStringExtra("current_activity");
        this.navigationPath = this.getIntent().getStringExtra("navigation_path");
        // This toolbar sits inside the included mCashToolBar layout, so it is found through that
        // container.
        this.toolbar = (Toolbar)this.findViewById(R.id.mCashToolBar).findViewById(R.id.toolbar);
        this.appNameText = (TextView)this.findViewById(R.id.tvActionBarAppName);
        this.titleText = this.findViewById(R.id.tvTitle);
        this.appNameText.setText(this.navigationPath);
        this.titleText.setText(this.currentActivity);
        this.backButton = this.toolbar.findViewById(R.id.backBtn);
        this.homeButton = this.toolbar.findViewById(R.id.btnHome);
        this.items = new ArrayList<GeneralObject>();
        this.recyclerView = this.findViewById(R.id.recycleView);
        (this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)).setOrientation(LinearLayoutManager.VERTICAL);
        // The "current_activity" extra must be present, because equals is called on it directly.
        // The override replaces the title set just above.
        if (this.currentActivity.equals("mCash PIN")) {
            this.titleText.setText("mCash");
        }
        // A null icon is passed for each row. The rows appear in the order added.
        this.items.add(new GeneralObject(null, "Save PIN"));
        this.items.add(new GeneralObject(null, "Change PIN"));
        this.items.add(new GeneralObject(null, "Reset PIN"));
        this.adapter = new GeneralMenuAdapter(this.items, this, new MCashItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the back and home buttons are registered here. Any other id is ignored.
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
        this.appNameText.setText(this.navigationPath);
        // Only "mCash PIN" is overridden on resume. Other titles keep the text set in onCreate.
        if (this.currentActivity.equals("mCash PIN")) {
            this.titleText.setText("mCash");
        }
    }
}
