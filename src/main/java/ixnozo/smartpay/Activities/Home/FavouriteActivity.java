/*
 * Shows the user's saved favourites and rebuilds the list on every onCreate and onResume.
 * loadFavourites reads the "favourite_list" JSON array from shared preferences, decodes each
 * element into a FavouriteObject, and keeps only those with a biller unique id that
 * Utils.checkBillerExistance accepts. Each successful load creates a new FavouriteAdapter, points
 * the static FavouriteAdapter.defaultListener at a new FavouriteCallback, and swaps in a new
 * ItemTouchHelper built from a FavouriteDragCallback around the adapter. onDestroy clears that
 * static listener only when it still points at this activity's callback.
 */
package ixnozo.smartpay.Activities.Home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.home.callbacks.FavouriteCallback;
import app.ui.adapters.FavouriteAdapter;
import app.callbacks.FavouriteDragCallback;
import app.callbacks.FavouriteHost;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class FavouriteActivity extends AppCompatActivity implements View.OnClickListener, FavouriteHost {

    public Toolbar toolbar;
    public TextView appNameView;
    public TextView titleView;
    public ImageButton backButton, homeButton;
    public Gson gson = new Gson();
    public HashMap<String, String> extras = new HashMap<>();

    /**
     * Replaced with a fresh list on each load, so entries never accumulate across resumes.
     */
    public List<FavouriteObject> favourites;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FavouriteAdapter adapter;

    public String navigationPath, currentActivity;
    /**
     * Kept so the next load can detach it before attaching a new one.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Kept so onDestroy can tell whether the static listener still belongs to this activity.
     */
    private FavouriteCallback favouriteCallback;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        recyclerView = (RecyclerView) findViewById(R.id.telcoRecycleView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        // onResume runs right after onCreate, so on first display the list is loaded twice.
        loadFavourites();

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * If the preference is missing, the list is emptied but no adapter is set, so the screen keeps
     * whatever the RecyclerView already showed.
     */
    public final void loadFavourites() {
        favourites = new ArrayList<>();
        String favouritesJsonArrayString = Utils.getObjectFromSharedPref(this, "favourite_list");
        if (favouritesJsonArrayString != null) {
            try {
                JSONArray jsonArray = new JSONArray(favouritesJsonArrayString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is read as a string and decoded by Gson, so every element
                    // must itself be FavouriteObject JSON.
                    FavouriteObject favouriteObject = gson.fromJson(jsonArray.getString(i), FavouriteObject.class);
                    Log.d("SmartPay", gson.toJson(favouriteObject));
                    // Entries with a null biller id, or whose biller the check rejects, are
                    // dropped silently, so the shown count can be lower than the stored count.
                    if (favouriteObject.getBillerUniqueId() != null && Utils.checkBillerExistance(this, favouriteObject.getBillerUniqueId())) {
                        favourites.add(favouriteObject);
                    }

                }

                // The activity is passed twice, once as a context and once as the FavouriteHost.
                adapter = new FavouriteAdapter(favourites, this, this);
                // defaultListener is a static field, so every FavouriteAdapter shares it and the
                // most recent load sets it.
                favouriteCallback = new FavouriteCallback(this);
                FavouriteAdapter.defaultListener = favouriteCallback;
                FavouriteDragCallback adapterWrapper = new FavouriteDragCallback(adapter);

                // The old helper is detached first; otherwise every resume would attach one more
                // helper to the same RecyclerView and each gesture would be handled several times.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                itemTouchHelper = new ItemTouchHelper(adapterWrapper);
                itemTouchHelper.attachToRecyclerView(recyclerView);

                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(FavouriteActivity.this, HomeActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        loadFavourites();
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the listener is still this activity's callback keeps a newer
        // FavouriteActivity's listener intact when an older instance is destroyed later.
        if (favouriteCallback != null && FavouriteAdapter.defaultListener == favouriteCallback) {
            FavouriteAdapter.defaultListener = null;
        }
        super.onDestroy();
    }
}
