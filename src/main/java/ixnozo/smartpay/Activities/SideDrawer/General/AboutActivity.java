/*
 * Shows the about screen: the screen title passed in by the caller, the app version taken from a
 * fixed build string, and a user-type label whose visibility depends on which server the app
 * points at. onCreate reads the caller's extras and the logged-in user, which is stored as JSON in
 * shared preferences. It then wires the toolbar buttons and the logo to listener objects that each
 * receive this activity. getServerEnvironment is also used by SoftwareUpdatesActivity to choose
 * between the test and live store links.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicInteger;

import ui.sidedrawer.listeners.AboutBackClickListener;
import ui.sidedrawer.listeners.AboutHomeClickListener;
import ui.sidedrawer.listeners.DeviceIdClickListener;

import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class AboutActivity extends AppCompatActivity

{

    /* Layout components */
    public TextView titleView, versionView, userTypeView;
    public ImageView logoImage;
    public ImageButton backButton, homeButton;

    /* Properties */
    public String currentActivity, previousActivity;
    public AtomicInteger tapCount = new AtomicInteger(0);
    public Integer count = 0;
    /* UI variables */
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Intent intent = getIntent();

        currentActivity = intent.getStringExtra("current_activity");
        previousActivity = getIntent().getStringExtra("previous_activity");
        // Gson returns null for a null string, so user is null when no user JSON is stored; the
        // branch below checks for that.
        MerchantUser user = new Gson().fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        versionView = findViewById(R.id.tvVersion);
        userTypeView = findViewById(R.id.tvUserType);
        logoImage = findViewById(R.id.logoImage);

        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        titleView.setText(currentActivity);
        versionView.setText("VERSION " + Utils.getVersionName("1.2.39 /1616931902193"));

        // Arriving from sign-in hides the home button and leaves the user-type label as the layout
        // defines it. Otherwise, with a stored user, the label is shown only on the test server.
        if (previousActivity.equals("sign_in"))
            homeButton.setVisibility(View.GONE);
        else if (user != null)
            userTypeView.setVisibility(getServerEnvironment(this).equals("test") ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new AboutBackClickListener(this));
        homeButton.setOnClickListener(new AboutHomeClickListener(this));
        logoImage.setOnClickListener(new DeviceIdClickListener(this, user));

    }

    public static String getServerEnvironment(Context context) {
        String serverUrl = Utils.getObjectFromSharedPref(context, "server_url");

        // A stored URL that contains the test host gives "test"; every other URL gives "live".
        return serverUrl.contains("https://test-api.backend.example") ? "test" : "live";
    }

}
