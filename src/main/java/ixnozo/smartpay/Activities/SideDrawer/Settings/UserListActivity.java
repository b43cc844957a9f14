/*
 * Shows the merchant's users from a JSON array cached in shared preferences. With no cache, it
 * takes them from a get_merchant_users request for the logged-in user's merchant ID. Parsed users
 * are shown with one entry pinned first and the rest sorted by name, and a fresh adapter is
 * attached each time. A receiver registered in onCreate and unregistered in onDestroy runs the
 * same load path again.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import app.settings.handlers.BackClickListener;
import app.settings.handlers.DismissAndAlertRunnable;
import app.settings.handlers.HomeNavigationClickListener;
import app.settings.handlers.MerchantNameComparator;
import app.settings.handlers.MerchantUserIdComparator;
import app.settings.handlers.UserListListener;
import app.settings.handlers.UserListRefreshRunnable;
import app.ui.adapters.MerchantUserAdapter;
import app.request.RequestTask;
import app.callbacks.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Lists the merchant's users and reloads them when a "ixnozo.smartpay" broadcast carrying a "data"
 * extra arrives.
 */
public class UserListActivity extends AppCompatActivity {

    public Gson gson;
    public Toolbar toolbar;
    public TextView titleView;
    public ImageButton backButton,homeButton;
    public RecyclerView userList;
    public String currentActivity;
    public MerchantUser loggedInUser;
    private ArrayList<MerchantUser> users = new ArrayList<>();
    public MerchantUserAdapter adapter;
    public static final int refreshIndex = 0;
    public RefreshReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Registration happens in onCreate and release in onDestroy, so refreshes arrive only
        // while this activity exists; a failed registration is only logged.
        refreshReceiver = new RefreshReceiver();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ixnozo.smartpay");
            registerReceiver(refreshReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = new Gson();
        Intent intent = getIntent();
        currentActivity = intent.getStringExtra("current_activity");
        // Both are stored as JSON strings; loggedInUser supplies the merchant ID for the request
        // in loadUsers.
        loggedInUser = gson.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        Merchant merchant = gson.fromJson(Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);

        userList = findViewById(R.id.recycleView);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        titleView.setText(currentActivity);
        backButton.setOnClickListener(new BackClickListener(this));
        homeButton.setOnClickListener(new HomeNavigationClickListener(this));
        loadUsers();
    }

    /**
     * Checks the cache first: a stored merchant_users_string is parsed directly and no request is
     * made, so a refresh reaches the network only when that key is absent. Both request callbacks
     * post their work to the main looper. Errors go through DismissAndAlertRunnable, and results
     * go through UserListRefreshRunnable with the raw response.
     */
    public final void loadUsers() {
        String merchantUsersString = Utils.getObjectFromSharedPref(this, "merchant_users_string");
        if (merchantUsersString != null) {
            populateUsers(this, merchantUsersString);
        } else {
            RequestTask requestTask = new RequestTask(this, "get_merchant_users", new ApiCallback() {
                public void onError(Context mContext, ProgressDialog progressDialog, String message) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new DismissAndAlertRunnable(progressDialog, mContext, message));
                }

                public void onSuccess(Context context, ProgressDialog progressDialog, Boolean success, String
                        message, String response) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new UserListRefreshRunnable(UserListActivity.this, progressDialog, context, response));

                }
            }, loggedInUser.getMerchantId());
            requestTask.execute();
        }
    }

    /**
     * Each array element is read back as a string and parsed by Gson into a MerchantUser. The list
     * is sorted with MerchantUserIdComparator, its first element is pinned, and the rest are
     * sorted with MerchantNameComparator. For example, with users A, B and C, where the ID order
     * puts B first and the name order gives C before A, the list shows B, C, A. A malformed
     * response only logs the JSONException and leaves the previous list showing.
     */
    public final void populateUsers(Context context, String response) {
        ArrayList<MerchantUser> merchantUsers = new ArrayList<>();
        final ArrayList<MerchantUser> users = new ArrayList<>();
        ArrayList sortedVals = new ArrayList();

        try {
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                MerchantUser merchantUser = gson.fromJson(jsonarray.getString(i), MerchantUser.class);
                merchantUsers.add(merchantUser);
            }
            Collections.sort(merchantUsers, new MerchantUserIdComparator());
            // Assumes the response holds at least one user.
            users.add(merchantUsers.get(0));
            // Keep the first entry on top, then add the rest in sorted order.
            merchantUsers.remove(0);
            Collections.sort(merchantUsers, new MerchantNameComparator());
            for (MerchantUser mUser : merchantUsers) {
                users.add(mUser);
            }

            // A new adapter and layout manager are built on every load, replacing whatever list
            // was shown.
            adapter = new MerchantUserAdapter(users, context, new UserListListener(this));
            userList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            userList.setLayoutManager(layoutManager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the receiver registered in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }


    /**
     * The "data" extra is used only for its null check. Reloading uses the cached list whenever
     * merchant_users_string is stored.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("data");
            if (message != null) {
                loadUsers();
            }
        }
    }
}
