/*
 * The list is parsed from the "merchant_user_list" JSON array, sorted and shown with
 * AdminUsersAdapter. Taps reach AdminUserContextCallback, which holds this screen. On the sign-in
 * path, handleLoginResponse saves the chosen user's session and AdminUserSubscriptionCallback
 * takes over. verifyMerchantUser then loads merchant data into an ItemHandler, which opens home on
 * success or shows an alert on error. The credential and sign-in object are parsed in onCreate
 * only when the screen is not the password reset one.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.DataCallback;
import app.request.MerchantDataLoader;
import app.ui.adapters.AdminUsersAdapter;
import app.ui.handlers.AdminMerchantComparator;
import app.ui.handlers.AdminUserBackClickListener;
import app.ui.handlers.AdminUserContextCallback;
import app.ui.handlers.AdminUserDialogFinishListener;
import app.ui.handlers.AdminUserSubscriptionCallback;
import app.ui.handlers.LoginActivity;

import ixnozo.smartpay.Entities.AdminMerchantObject;
import ixnozo.smartpay.Entities.Credential;
import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SignInObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Lists the merchant users that share one NIC ("merchant_user_list"). At sign-in the chosen user
 * is signed in with the pending credential; at password reset ("current_activity" is the
 * passwordreset text) the reset is sent for the chosen user.
 */
public class AdminUserListActivity extends AppCompatActivity {

    public static final int NO_REQUEST_CODE = 0;
    /**
     * The extras are kept as received. At sign-in, object2String is the credential JSON.
     */
    public String currentActivity, navigationPath, objectString, object2String, title, content;
    public Credential credential;
    /**
     * Used by handleLoginResponse to build the session values; it stays null on the password reset
     * path.
     */
    public SignInObject signInObject;
    public ProgressDialog progressDialog;
    public Gson gson = new Gson();
    public RecyclerView recyclerView;
    public TextView appNameText, titleText;
    public ImageButton backButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_user_list);
        currentActivity = getIntent().getStringExtra("current_activity");
        navigationPath = getIntent().getStringExtra("navigation_path");
        objectString = getIntent().getStringExtra("object_string");
        object2String = getIntent().getStringExtra("object_2_string");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        // Home is hidden, so back is the only way out.
        homeButton.setVisibility(View.GONE);
        // The sign-in path passes no navigation_path.
        appNameText.setText(navigationPath != null ? navigationPath : getString(R.string.app_name));
        titleText.setText(currentActivity);
        // At sign-in the two extras hold the pending credential and sign-in object; at password
        // reset they are NIC texts.
        if (!currentActivity.equals(getString(R.string.passwordreset))) {
            credential = gson.fromJson(object2String, Credential.class);
            signInObject = gson.fromJson(getIntent().getStringExtra("object_3_string"), SignInObject.class);
        }
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        showMerchants(getIntent().getStringExtra("merchant_user_list"));
        backButton.setOnClickListener(new AdminUserBackClickListener(AdminUserListActivity.this));
    }

    /**
     * Shows the users of a JSON array of AdminMerchantObject, sorted by merchant name.
     */
    public void showMerchants(String merchantUserList) {
        List<AdminMerchantObject> merchants = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(merchantUserList);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString returns each element's JSON text, which Gson maps to one
                // AdminMerchantObject.
                merchants.add(gson.fromJson(jsonArray.getString(i), AdminMerchantObject.class));
            }
        } catch (JSONException e) {
            // A malformed array stops the parsing. Items read before the error are still shown, so
            // the list may be partial or empty.
            e.printStackTrace();
        }
        Collections.sort(merchants, new AdminMerchantComparator());
        // The callback gets this screen twice, once as the activity and once as the context.
        recyclerView.setAdapter(new AdminUsersAdapter(merchants, this, new AdminUserContextCallback(this, this)));
    }

    /**
     * Saves the session of the chosen user; AdminUserSubscriptionCallback then decides between
     * the subscription screen and verifyMerchantUser.
     */
    public static void handleLoginResponse(AdminUserListActivity activity, Context context, MerchantUser merchantUser, LoginResponse loginResponse, ProgressDialog progressDialog) {
        // The dialog is stored on the screen so that later steps of this sign-in can use it.
        activity.progressDialog = progressDialog;
        // The session combines the chosen user, the login reply and the sign-in object parsed in
        // onCreate.
        Utils.saveMultipleObjectsInSharedPref(context, LoginActivity.sessionValues(merchantUser, loginResponse, activity.signInObject),
                new AdminUserSubscriptionCallback(activity, merchantUser, context));
    }

    public void verifyMerchantUser(Context context, MerchantUser merchantUser, ProgressDialog progressDialog) {
        // The result of the load comes back to a new ItemHandler for this screen.
        new MerchantDataLoader(context, new ItemHandler(), merchantUser, progressDialog).execute();
    }

    /**
     * Result of the merchant data load. An error is shown on the main thread, and its button
     * closes this screen.
     */
    public class ItemHandler implements DataCallback {
        public final AdminUserListActivity activity = AdminUserListActivity.this;

        @Override
        public void onFinished(String result) {
            // A finished load opens home for this screen.
            LoginActivity.openHome(activity);
        }

        @Override
        public void showError(String message) {
            // Posted to the main looper so the alert is built on the main thread, whatever thread
            // calls showError.
            new Handler(Looper.getMainLooper()).post(new DialogHandler(message));
        }

        public class DialogHandler implements Runnable {
            public final ItemHandler outer = ItemHandler.this;
            public final String message;

            public DialogHandler(String message) {
                this.message = message;
            }

            @Override
            public void run() {
                // The DialogHandler itself goes to the finish listener, which can reach the screen
                // through outer.
                Utils.showAlertWithoutTitleDialog(activity, message, "fail", new AdminUserDialogFinishListener(this));
            }
        }
    }
}
