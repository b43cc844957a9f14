/*
 * Start-up screen that sends a logged-out user to a login fragment with a side drawer, and a
 * logged-in user on to HomeActivity. onCreate first refuses two device models, then either calls
 * setupLayout at once (after a logout), or checks the stored app version and resets the login keys
 * before calling it. setupLayout decides between the two screens from three shared-preference
 * keys. In parallel, the security provider is installed asynchronously; if a fixable failure shows
 * a dialog, its result (request code 1) sets needsRecheck, and onPostResume then repeats the
 * install once.
 */
package ixnozo.smartpay.Activities.Base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import java.util.HashMap;
import java.util.Objects;

import app.database.SmartPayDatabase;
import app.callbacks.FinishCallback;
import app.home.callbacks.BackupAndClearPrefsCallback;
import app.ui.handlers.LoginActivity;

import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;
import ixnozo.smartpay.BackgrountServices.CheckBackgroundNotificationService;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    public static final int NONE = 0;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ConstraintLayout loginItem, supportItem, aboutItem;
    /**
     * Optional "object_string" intent extra, passed on to the login fragment when present.
     */
    public String objectString;
    public Fragment currentFragment;
    public FragmentTransaction transaction;
    public String fragmentTag;
    /**
     * Set by onActivityResult for request code 1 and consumed by the next onPostResume.
     */
    public boolean needsRecheck;
    /**
     * Shared by every drawer click; put overwrites the same two keys, so each navigation carries
     * only the values for that item.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    @Override
    public void onClick(View view) {
        // Closes any open drawer before handling the item, so returning to this screen finds it
        // closed.
        drawerLayout.closeDrawers();
        switch (view.getId()) {
            case R.id.nav_login:
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.nav_about:
                extras.put("current_activity", "About");
                extras.put("previous_activity", "sign_in");
                Utils.navigateToAnotherActivityWithExtras(this, AboutActivity.class, extras);
                break;
            case R.id.nav_support:
                extras.put("current_activity", "Support");
                extras.put("previous_activity", "sign_in");
                Utils.navigateToAnotherActivityWithExtras(this, SupportActivity.class, extras);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen from the current login state; callers must invoke it only after any
     * preference reset has finished, since it reads those keys straight away.
     */
    public final void setupLayout() {
        setContentView(R.layout.activity_base);

        String loggedInUser = Utils.getObjectFromSharedPref(this, "logged_in_user");
        String merchantString = Utils.getObjectFromSharedPref(this, "merchant_string");
        String accessToken = Utils.getObjectFromSharedPref(this, "accessToken");

        // A single missing key is enough to treat the user as logged out; all three must be
        // present to go home.
        if (loggedInUser == null || merchantString == null || accessToken == null) {
            objectString = getIntent().getStringExtra("object_string");

            toolbar = findViewById(R.id.toolbar);
            ImageView logo = findViewById(R.id.logo);
            drawerLayout = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);

            loginItem = findViewById(R.id.nav_login);
            aboutItem = findViewById(R.id.nav_about);
            supportItem = findViewById(R.id.nav_support);

            ImageButton btnFingerPrint = (ImageButton)toolbar.findViewById(R.id.btnFingerPrint);
            ImageButton btnFaceId = (ImageButton)toolbar.findViewById(R.id.btnFaceId);

            String fingerPrintStatus = Utils.getObjectFromSharedPref(this, "fingerprint_status");
            String faceIdStatus = Utils.getObjectFromSharedPref(this, "face_id_status");

            // When a status key is absent, the button keeps the visibility set in the layout; only
            // "enabled" shows it.
            if(fingerPrintStatus!=null){
                if(fingerPrintStatus.equals("enabled")){
                    btnFingerPrint.setVisibility(View.VISIBLE);
                }
                else {
                    btnFingerPrint.setVisibility(View.GONE);
                }
            }

            if(faceIdStatus!=null){
                if(faceIdStatus.equals("enabled")){
                    btnFaceId.setVisibility(View.VISIBLE);
                }
                else {
                    btnFaceId.setVisibility(View.GONE);
                }
            }

            loginItem.setOnClickListener(this);
            aboutItem.setOnClickListener(this);
            supportItem.setOnClickListener(this);

            if (objectString == null) {
                // LoginActivity is used as a Fragment here and gets the toolbar; the two-argument
                // form also passes the intent's object string.
                currentFragment = new LoginActivity(toolbar);
            } else {
                currentFragment = new LoginActivity(toolbar, objectString);
            }

            // The tag is the fragment's simple class name, so the fragment can be looked up later
            // by that name.
            fragmentTag = currentFragment.getClass().getSimpleName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, currentFragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();


            setSupportActionBar(toolbar);

            drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
            // Wires the drawer to the toolbar's navigation button; syncState makes the icon match
            // the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        } else {
            // Starts the background notification service before leaving for the home screen.
            startService(new Intent(this, CheckBackgroundNotificationService.class));
            Utils.navigateWithoutHistory(this, HomeActivity.class);
        }
    }

    @Override
    public void onBackPressed(){
        // drawerLayout stays null when setupLayout took the logged-in branch or has not run yet,
        // so the null check keeps back presses from crashing; otherwise back closes an open drawer
        // or finishes the activity.
        if(drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }
        else{
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SmartPay", "Base activity initiate");

        String model = Build.MODEL;
        Log.d("SmartPay", model);

        // Runs in the background and reports to onProviderInstalled or onProviderInstallFailed on
        // this activity.
        ProviderInstaller.installIfNeededAsync(this, this);

        // True when another screen logged the user out; that path skips the version check and goes
        // straight to setupLayout.
        Boolean fromAnotherActivity = getIntent().getBooleanExtra(
                "user_logout",
                false
        );


        String prevVersion = Utils.getObjectFromSharedPref(this, "app_version");

        // Exact, case-sensitive match on Build.MODEL; on these devices setupLayout never runs and
        // the dialog's button finishes the activity.
        if (model.equals("TPS390") || model.equals("A910")) {
            Utils.showAlertWithoutTitleDialog(this,"Device not support. Please use the correct build","fail",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
        } else {
            if (fromAnotherActivity) {
                setupLayout();
            } else {
                try {

                    if (prevVersion != null) {
                        // When an update is detected, setupLayout is not called here; what follows
                        // is left to BackupAndClearPrefsCallback after the e-vouchers are cleared.
                        boolean isUpdateAvailable = Utils.isUpdateAvailableWithPref(prevVersion);
                        if (isUpdateAvailable) {
                            SmartPayDatabase db = new SmartPayDatabase(this);
                            db.clearEvouchers(
                                    new BackupAndClearPrefsCallback(this)
                            );
                        } else {
                            setupLayout();
                        }
                    } else {
                        // No stored version: the three login keys are reset, and setupLayout runs
                        // only in onFinished, so it reads them after the save completes and shows
                        // the login screen.
                        HashMap<String, String> prefsValue = new HashMap<String, String>();
                        prefsValue.put("logged_in_user", null);
                        prefsValue.put("merchant_string", null);
                        prefsValue.put("accessToken", null);

                        Utils.saveMultipleObjectsInSharedPref(this, prefsValue, new FinishCallback() {
                            @Override
                            public void onFinished() {
                                setupLayout();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any failure in the version check falls back to the same login-key reset
                    // before setupLayout.
                    ex.printStackTrace();
                    HashMap<String, String> prefsValue = new HashMap<String, String>();
                    prefsValue.put("logged_in_user", null);
                    prefsValue.put("merchant_string", null);
                    prefsValue.put("accessToken", null);

                    Utils.saveMultipleObjectsInSharedPref(this, prefsValue, new FinishCallback() {
                        @Override
                        public void onFinished() {
                            setupLayout();
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Only a return from the provider error dialog triggers a second install attempt; the flag
        // is cleared on every resume, so it retries once per dialog result.
        if (needsRecheck) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        needsRecheck = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProviderInstalled() {
    }


    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
        // Only errors the user can resolve get a dialog; it uses request code 1, so its result
        // arrives in onActivityResult as code 1. Other failures are ignored.
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(i)) {
            availability.showErrorDialogFragment(this, i, 1, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Objects.requireNonNull(BaseActivity.this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Repeat the provider check on the next onPostResume
            needsRecheck = true;
        } else if (requestCode == 2) {
            // Re-runs setupLayout, so the login-state check is repeated against the current
            // preferences.
            setupLayout();
        }
    }
}
