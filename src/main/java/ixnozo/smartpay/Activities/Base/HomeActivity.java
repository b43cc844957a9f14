/*
 * Main screen after sign-in. onCreate reads the stored user, merchant and settings from shared
 * preferences and checks the session time, account status and subscription. It then either calls
 * setupHome or shows an alert whose button runs logout. setupHome registers a
 * NotificationReceiver, loads categories from the cache or by a request, sends saved e-vouchers to
 * a background service, wires the drawer and buttons to onClick, and after sign-in chains the
 * advertisement and balance alerts. The QR button checks camera permission and then opens a
 * scanner for a result, which onActivityResult decrypts and matches to a biller. The mainData map
 * is never cleared in this class, so every navigation also carries keys put there by earlier
 * clicks or scans.
 */
package ixnozo.smartpay.Activities.Base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.validation.InputValidator;

import app.net.BluetoothState;
import app.home.callbacks.BillerPaymentAction;
import app.home.callbacks.BillerPaymentFallback;
import app.home.callbacks.CategoryClickHandler;
import app.home.callbacks.CollectPrefsAndClearCallback;
import app.home.callbacks.CollectPrefsThenClearCallback;
import app.home.callbacks.CountdownTextAnimator;
import app.home.callbacks.DismissClickListener;
import app.home.callbacks.NoOpFinishedCallback;
import app.home.callbacks.NoOpFinishedSingleton;
import app.home.callbacks.NoOpHomeClickListener;
import app.home.callbacks.NoOpHomeDialogListener;
import app.home.callbacks.ProgressCallbackHandler;
import app.ui.adapters.CategoryAdapter;
import app.request.RequestTask;
import app.database.SmartPayDatabase;

import org.joda.time.DateTime;

import app.callbacks.ActionCallback;
import app.callbacks.FinishCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Home.FavouriteActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SubscriptionActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;
import ixnozo.smartpay.Activities.SideDrawer.GeneralActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;
import ixnozo.smartpay.BackgrountServices.BGService;
import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every drawer entry, toolbar button and home tile
 * registered in setupHome is routed through the single onClick switch on view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public ImageButton homeButton;
    public DrawerLayout drawerLayout;
    public ConstraintLayout scanQrLayout,logoutLayout,generalLayout, subscriptionLayout, settingsLayout, supportLayout, aboutLayout;
    /**
     * Extras handed to each activity this screen opens. Entries build up across clicks and scans,
     * so, for example, the previous_activity value set when Support opens is still present when
     * Reports opens next.
     */
    public HashMap<String, String> mainData = new HashMap<>();
    /**
     * Both objects are parsed from shared preferences in onCreate. setupHome reads names from
     * both, and onCreate only reaches setupHome after checking that neither is null.
     */
    public Merchant merchant;
    public MerchantUser merchantUser;
    public Gson serializer = new Gson();
    /**
     * Replaced by an empty list on each setupHome call, then filled by populateCategories and
     * shared with BluetoothState.Instance.
     */
    public List<Category> categories;
    public LinearLayoutManager layoutManager;
    public CategoryAdapter categoryAdapter;
    /**
     * Set and registered in setupHome and unregistered in onDestroy. setupHome unregisters any
     * earlier instance first, so repeated setups leave one registration.
     */
    public NotificationReceiver receiver;
    public TextView userNameText, companyNameText, notificationCountText;
    public RecyclerView recycleView;
    public LinearLayout administratorLayout;
    public static int initialFlag;

    /**
     * Static and given the activity so that dialog listeners can call it. When online, the stored
     * access token is handed to SignOutBGService so the sign-out request runs outside this
     * activity; offline that step is skipped. In both cases the local e-voucher tables are
     * cleared, with CollectPrefsAndClearCallback passed as the completion callback.
     */
    public static void logout(HomeActivity activity){
        if (Utils.isDeviceOnline(activity)) {
            Intent intent = new Intent(activity, SignOutBGService.class);
            intent.putExtra("object_string", Utils.getObjectFromSharedPref(activity, "accessToken"));
            activity.startService(intent);
        }
        new SmartPayDatabase(activity).clearEvouchers(new CollectPrefsAndClearCallback(activity));
    }
    /**
     * Builds the home screen. NotificationReceiver runs it again for any broadcast other than
     * "skip", so it swaps out the receiver and starts a fresh category list instead of appending
     * to the old one.
     */
    public final void setupHome(){
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new NotificationReceiver();

        // A registration failure is only logged, and the rest of setup still runs.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ixnozo.smartpay");
            registerReceiver(receiver, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
        categories = new ArrayList<>();

        recycleView = findViewById(R.id.recycleView);
        administratorLayout = findViewById(R.id.administratorLayout);
        // Turns off touch splitting, so two category rows cannot be pressed at the same time.
        recycleView.setMotionEventSplittingEnabled(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Cached JSON array of categories. When one is present, the list is built at once;
        // otherwise a get_all_categories request runs, and ProgressCallbackHandler receives its
        // outcome.
        String categoriesString = Utils.getObjectFromSharedPref(this, "all_categories");
        if (categoriesString != null){
            populateCategories(HomeActivity.this, categoriesString);
        } else {
            RequestTask requestTask = new RequestTask(HomeActivity.this, "get_all_categories", new ProgressCallbackHandler(HomeActivity.this));
            requestTask.execute();
        }
        // E-vouchers held in table_removed_evouchers. When any exist and the device is online,
        // they are serialized as one JSON string and passed to BGService; offline they stay in the
        // table until a later setup.
        List<SavedEvoucher> savedEvouchers = new SmartPayDatabase(this).loadSavedEvouchers("table_removed_evouchers");
        String confirmStatus = Utils.getObjectFromSharedPref(this, "confirm_status");
        String fingerprintStatus = Utils.getObjectFromSharedPref(this, "fingerprint_status");
        // First-run defaults: the confirm and fingerprint flags are written as enabled only when
        // nothing is stored, so a value the user already changed is kept.
        if (confirmStatus == null) {
            Utils.saveObjectInSharedPref(this, "confirm_status", "enabled", NoOpFinishedCallback.INSTANCE);
        }
        if (fingerprintStatus == null) {
            Utils.saveObjectInSharedPref(this, "fingerprint_status", "enabled", NoOpFinishedSingleton.INSTANCE);
        }
        if (savedEvouchers.size() > 0) {
            if (Utils.isDeviceOnline(HomeActivity.this)) {
                Intent intent = new Intent(HomeActivity.this, BGService.class);
                intent.putExtra("object_string", serializer.toJson(savedEvouchers));
                startService(intent);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        homeButton = toolbar.findViewById(R.id.btnHome);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        scanQrLayout = findViewById(R.id.scanQRBtn);
        userNameText = findViewById(R.id.tvUserName);
        companyNameText = findViewById(R.id.tvCompanyName);
        notificationCountText = toolbar.findViewById(R.id.tvNotificationCount);
        // The badge shows the stored count only when it parses above zero. For example, "3" shows
        // 3, while "0" or no stored value hides the badge; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        String notificationsCount = Utils.getObjectFromSharedPref(this, "notifications_count");
        if (notificationsCount != null){
            if (Integer.valueOf(notificationsCount) > 0){
                notificationCountText.setVisibility(View.VISIBLE);
                notificationCountText.setText(notificationsCount);
            }else {
                notificationCountText.setVisibility(View.GONE);
            }
        }else {
            notificationCountText.setVisibility(View.GONE);
        }

        logoutLayout = findViewById(R.id.nav_logout);
        generalLayout = findViewById(R.id.nav_general);
        subscriptionLayout = findViewById(R.id.nav_subscription);
        settingsLayout = findViewById(R.id.nav_settings);
        supportLayout = findViewById(R.id.nav_support);
        aboutLayout = findViewById(R.id.nav_about);

        scanQrLayout.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        companyNameText.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Only Admin users see the administrator section; for anyone else it keeps the visibility
        // set in the layout.
        String loggedInUserType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");
        if (loggedInUserType.equals("Admin")) {
            administratorLayout.setVisibility(View.VISIBLE);
        }

        userNameText.setText(merchantUser.getFirstName() + " " + merchantUser.getLastName());
        companyNameText.setText(merchant.getName());

        logoutLayout.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
        findViewById(R.id.btnSmartLife).setOnClickListener(this);
        findViewById(R.id.btnReport).setOnClickListener(this);
        findViewById(R.id.btnFavourite).setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        Intent intent = getIntent();

        // The sign-in marker is removed from the activity's own intent once read, so a later
        // setupHome started by a broadcast does not show the post-login alerts again.
        String previousPage = intent.getStringExtra("previous_activity");
        if (previousPage != null) {
            if (previousPage.equals("sign_in")) {
                intent.removeExtra("previous_activity");
                String customSettingsString = Utils.getObjectFromSharedPref(HomeActivity.this, "custom_settings");
                final CustomSettings customSettings = serializer.fromJson(customSettingsString, CustomSettings.class);
                // The balance alert always ends this chain. The printer advertisement comes first
                // only when advertisements are on, the platform is not POS, and either the
                // print-advertisement flag is off or the user lacks the print button. Example:
                // advertisements on, platform "Mobile", print advertisement on, user can print
                // gives the balance alert alone.
                if (customSettings.isAdvertisementShowStatus()) {
                    if (!customSettings.getPlatformType().equals("POS")) {
                        if (customSettings.isPrintAdvertisement()) {
                            if (merchantUser.getButtonControl().isPrint()) {
                                Utils.showMCashBalanceAlert(this, new FinishCallback() {
                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }else {
                                // The balance alert is started from the advertisement's finish
                                // callback, so the two dialogs appear one after the other instead
                                // of on top of each other.
                                Utils.showPrinterAdvertisementAlert(this, customSettings, new FinishCallback() {
                                    @Override
                                    public void onFinished() {
                                        Utils.showMCashBalanceAlert(HomeActivity.this, new FinishCallback() {
                                            @Override
                                            public void onFinished() {

                                            }
                                        });
                                    }
                                });
                            }
                        }else {
                            Utils.showPrinterAdvertisementAlert(this, customSettings, new FinishCallback() {
                                @Override
                                public void onFinished() {
                                    Utils.showMCashBalanceAlert(HomeActivity.this, new FinishCallback() {
                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                }
                            });
                        }
                    }else {
                        Utils.showMCashBalanceAlert(this, new FinishCallback() {
                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }else {
                    Utils.showMCashBalanceAlert(this, new FinishCallback() {
                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        }
    }
    /**
     * From Android 6.0 (API 23) the camera permission is granted at run time. Without it, a
     * request with code 2 is made, and onRequestPermissionsResult calls back here once it is
     * granted. With the permission, or on older versions, the scanner opens with request code 1,
     * which onActivityResult handles.
     */
    public void startQrScan(){
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},2);
            } else {
                intent = new Intent(HomeActivity.this, ScanQRDialogActivity.class);
                startActivityForResult(intent, 1);

            }
        } else {
            intent = new Intent(HomeActivity.this, ScanQRDialogActivity.class);
            startActivityForResult(intent, 1);

        }
    }

    /**
     * Each array element is read as a string and parsed by Gson into a Category, then appended to
     * the current list. The list is then published and given to a new adapter. A malformed array
     * is only logged: elements parsed before the failure stay in the list, and no new adapter is
     * set. This needs setupHome's list reset and recycleView lookup to have run first.
     */
    public final void populateCategories(Context context, String categoryString){
        try {
            JSONArray jsonArray = new JSONArray(categoryString);
            for (int i=0;i<jsonArray.length();i++) {
                String categoryStr = jsonArray.getString(i);
                Category category = serializer.fromJson(categoryStr, Category.class);
                categories.add(category);
            }
            Log.d("SmartPay",jsonArray.toString());
            // The same list object is assigned, not a copy, so BluetoothState.Instance sees
            // exactly what the adapter shows.
            BluetoothState.Instance.categories = categories;
            categoryAdapter = new CategoryAdapter(context, categories);
            // Row clicks go to CategoryClickHandler, which receives both this activity and the
            // passed context.
            categoryAdapter.clickCallback = new CategoryClickHandler(HomeActivity.this, context);
            recycleView.setAdapter(categoryAdapter);
            recycleView.setLayoutManager(layoutManager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                String qrString = data.getStringExtra("object_string");
                if (qrString != null) {
                    String secretKey = Utils.getObjectFromSharedPref(this, "secure_key");
                    String decryptedQrString = null;
                    try {
                        // A decrypt failure is only logged and leaves decryptedQrString null,
                        // which leads to the decryption error alert below.
                        decryptedQrString = InputValidator.decrypt(qrString, secretKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (decryptedQrString != null) {
                        Log.d("SmartPay", decryptedQrString);
                        try {
                            SmartLifeObject smartLifeObject = serializer.fromJson(decryptedQrString, SmartLifeObject.class);
                            // Static codes also store the biller JSON as object_string and build
                            // the path from the app name plus "category / sub-category". They
                            // continue in BillerPaymentAction, which also gets the scanned object.
                            // Other types use a fixed title with the category only and continue in
                            // BillerPaymentFallback, which gets the biller alone.
                            if (smartLifeObject.getType().equals("static")) {
                                Biller scannedBiller = Utils.getBillerFromUniqueId(this, smartLifeObject.getUniqueId());
                                // With no matching biller the flow stops at this alert, before
                                // anything is put into mainData.
                                if (scannedBiller == null) {
                                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.nobilleravailable), "wain", new DismissClickListener(this));
                                    return;
                                }
                                mainData.put("object_2_string", decryptedQrString);
                                mainData.put("object_string", serializer.toJson(scannedBiller));
                                mainData.put("navigation_path", Utils.createActivityPath(getString(R.string.app_name), scannedBiller.getCategoryName() + " / " + scannedBiller.getSubCategoryName()));
                                mainData.put("current_activity", scannedBiller.getName());
                                PrintObject printObject = new PrintObject();
                                printObject.setBiller(scannedBiller);
                                printObject.setLocalUniqueId(scannedBiller.getUniqueId());
                                String printObjectString = serializer.toJson(printObject);
                                // The next step is passed as the save call's callback, so it is
                                // tied to print_object being written.
                                Utils.saveObjectInSharedPref(this, "print_object", printObjectString, new BillerPaymentAction(this, smartLifeObject, scannedBiller));

                            } else {
                                Biller scannedBiller = Utils.getBillerFromUniqueId(this, smartLifeObject.getUniqueId());
                                if (scannedBiller != null) {
                                    mainData.put("navigation_path", Utils.createActivityPath("Smart Pay", scannedBiller.getCategoryName()));
                                    mainData.put("current_activity", scannedBiller.getName());
                                    mainData.put("object_2_string", decryptedQrString);
                                    PrintObject printObject = new PrintObject();
                                    printObject.setBiller(scannedBiller);
                                    printObject.setLocalUniqueId(scannedBiller.getUniqueId());
                                    String printObjectString = serializer.toJson(printObject);
                                    Utils.saveObjectInSharedPref(this, "print_object", printObjectString,
                                            new BillerPaymentFallback(this, scannedBiller));
                                } else {
                                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.nobilleravailable), "wain", new DismissClickListener(this));
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or lookup exception, including a missing type, is shown as
                            // its own text in a failure alert.
                            Utils.showAlertWithoutTitleDialog(HomeActivity.this, e.toString(), "fail", new NoOpHomeClickListener(this));
                        }
                    } else {
                        Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.decryptionerror), "fail", new NoOpHomeDialogListener(this));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping either name opens the profile area. Admins go to the user list and everyone
            // else to their own profile, both with the logged-in user JSON as object_string.
            case R.id.tvUserName:
            case R.id.tvCompanyName:
                drawerLayout.closeDrawers();
                mainData.put("current_activity", "Profile");
                mainData.put("object_string", Utils.getObjectFromSharedPref(this,"logged_in_user"));
                String loggedInUserType = Utils.getObjectFromSharedPref(this, "logged_in_user_type");
                if (loggedInUserType.equals("Admin")) {
                    Utils.navigateToAnotherActivityWithExtras(this, UserListActivity.class, mainData);
                } else {
                    Utils.navigateToAnotherActivityWithExtras(this, ProfileActivity.class, mainData);
                }
                break;
            case R.id.scanQRBtn:
                drawerLayout.closeDrawers();
                Log.d(null,"Scan QR");
                startQrScan();
                break;
            // The toolbar home button opens the notification list.
            case R.id.btnHome:
                drawerLayout.closeDrawers();
                mainData.put("current_activity", "Notifications");
                Utils.navigateToAnotherActivityWithExtras(this, NotificationListActivity.class, mainData);
                break;
            case R.id.btnSmartLife:
                mainData.put("navigation_path",getString(R.string.app_name));
                mainData.put("current_activity", "Smart Life App");
                mainData.put("object_3_string", "https://play.google.com/store/apps/details?id=com.example.smartlife");
                Utils.navigateToAnotherActivityWithExtras(this, QRActivity.class, mainData);
                break;
            case R.id.btnFavourite:
                mainData.put("navigation_path", getString(R.string.app_name));
                mainData.put("current_activity", "Favourites");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, FavouriteActivity.class, mainData);
                break;
            // Reports, General and Settings all open GeneralActivity; only the current_activity
            // value tells them apart.
            case R.id.btnReport:
                mainData.put("current_activity", "Reports");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, GeneralActivity.class, mainData);
                break;
            // Logout asks for confirmation first. On confirm it repeats the steps of logout, but
            // passes the dialog's context on to CollectPrefsThenClearCallback.
            case R.id.nav_logout:
                drawerLayout.closeDrawers();
                Utils.showConfirmDialog(HomeActivity.this, getResources().getString(R.string.logoutconfirmationmessage), new ActionCallback() {
                    @Override
                    public void onCancel(Context context) {

                    }

                    @Override
                    public void onConfirm(Context context) {
                        if (Utils.isDeviceOnline(HomeActivity.this)) {
                            Intent intent = new Intent(HomeActivity.this, SignOutBGService.class);
                            intent.putExtra("object_string", Utils.getObjectFromSharedPref(HomeActivity.this, "accessToken"));
                            startService(intent);
                        }
                        new SmartPayDatabase(HomeActivity.this).clearEvouchers(new CollectPrefsThenClearCallback(HomeActivity.this, context));
                    }
                });
                break;
            case R.id.nav_general:
                mainData.put("current_activity", "General");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, GeneralActivity.class, mainData);
                break;
            case R.id.nav_subscription:
                mainData.put("current_activity", "Subscription");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, SubscriptionActivity.class, mainData);
                break;
            case R.id.nav_settings:
                mainData.put("current_activity", "Settings");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, GeneralActivity.class, mainData);
                break;
            case R.id.nav_support:
                mainData.put("current_activity", "Support");
                // Support and About are told through previous_activity that they were opened from
                // home.
                mainData.put("previous_activity", "home");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, SupportActivity.class, mainData);
                break;
            case R.id.nav_about:
                mainData.put("current_activity", "About");
                mainData.put("previous_activity", "home");
                // navigate to page
                Utils.navigateToAnotherActivityWithExtras(this, AboutActivity.class, mainData);
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DateTime t = new DateTime();
        String logoutTime = Utils.getObjectFromSharedPref(this, "logout_time");
        merchantUser = serializer.fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        merchant = serializer.fromJson(Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);

        // The session counts as valid while the current time is not after the stored logout_time;
        // otherwise the token-expired alert leads to logout.
        if (!t.isAfter(Utils.dateStringToDateTimeWithTimeZone(logoutTime))) {
            if (merchantUser == null) {
                Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.notloggedinuser), "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(HomeActivity.this);
                    }
                });
            } else if (merchantUser.getStatus().equals("Inactive")) {
                Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.inactivemerchantuser), "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(HomeActivity.this);
                    }
                });
            } else if (merchant == null) {
                Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.notloggedinuser), "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(HomeActivity.this);
                    }
                });
            } else if (merchant.getStatus().equals("Inactive")) {
                Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.inactivemerchant), "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(HomeActivity.this);
                    }
                });
            } else {
                String customSettingsString = Utils.getObjectFromSharedPref(HomeActivity.this, "custom_settings");
                CustomSettings customSettings = serializer.fromJson(customSettingsString, CustomSettings.class);
                // With expiry checking on, a terminal other than a mobile phone is blocked if
                // either the app or the terminal subscription has expired. A "Mobile Phone"
                // terminal is blocked only when the app subscription has expired; for example, a
                // Mobile Phone with its terminal Expired and the app active still enters.
                if (customSettings.isCheckExpiryStatus()) {
                    if (merchantUser.getAppExpiryStatus().equals("Expired") || merchantUser.getTerminalExpiryStatus().equals("Expired")) {
                        if (!merchantUser.getTerminalType().equals("Mobile Phone")) {
                            Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.terminalsubscriptionexpired), "wain", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logout(HomeActivity.this);
                                }
                            });
                        } else {
                            if (!merchantUser.getAppExpiryStatus().equals("Expired")) {
                                setupHome();
                            } else {
                                Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.appsubscriptionexpired), "wain", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        logout(HomeActivity.this);
                                    }
                                });
                            }
                        }
                    } else {
                        setupHome();
                    }
                } else {
                    setupHome();
                }
            }
        }else {
            Utils.showAlertWithoutTitleDialog(HomeActivity.this, getString(R.string.access_token_expired_message), "wain", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout(HomeActivity.this);
                }
            });
        }


        // attach the toolbar and the drawer toggle
        setSupportActionBar(toolbar);
        // Looked up again here because setupHome, which also sets this field, runs only when every
        // check passes.
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Opens aClass with the given extras only when BillerFirstActivity reports the biller account
     * type as active. Otherwise it shows an alert naming that type, for example "Merchant Bank
     * Account Inactive" for "Bank", whose button adds no action of its own.
     */
    public static void navigateIfAccountActive(String billerAccountType, Class<?> aClass, Context context, HashMap<String, String> stringStringHashMap){

        if (BillerFirstActivity.isBillerActive(context, billerAccountType)){
            Utils.navigateToAnotherActivityWithExtras(context, aClass, stringStringHashMap);
        } else{
            Utils.showAlertWithoutTitleDialog(context, "Merchant " + billerAccountType + " Account Inactive", "wain", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

    }
    /**
     * Returns the text after the first occurrence of start and before the first occurrence of end.
     * For example, message "a[xy]b" with start "[" and end "]" gives indexes 1 and 4, so
     * substring(2, 4) returns "xy". Both are searched from the beginning, so end must first occur
     * after start, or substring throws StringIndexOutOfBoundsException.
     */
    public static String extractBetween(String message, String start, String end){
        String modString = "";
        int firstIndex = message.indexOf(start);
        int secondIndex = message.indexOf(end);
        modString = message.substring(firstIndex + start.length(), secondIndex);
        return modString;
    }

    @Override
    public void onBackPressed() {
        Utils.showConfirmDialog(HomeActivity.this, getResources().getString(R.string.exitconfirm), new ActionCallback() {
            @Override
            public void onCancel(Context context) {
            }

            @Override
            public void onConfirm(Context context) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    /**
     * Receives the ixnozo.smartpay action registered in setupHome. A broadcast with data "skip"
     * only refreshes the badge from notifications_count. Any other broadcast, including one with
     * no data, runs setupHome again to rebuild the screen.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent){
            Log.d("SmartPay","Notification Message Received");
            String data = intent.getStringExtra("data");
            if (data != null && data.equals("skip")) {
                String notificationsCount = Utils.getObjectFromSharedPref(HomeActivity.this, "notifications_count");
                // A nonzero stored count fades the badge in. When the shown text differs from the
                // stored count, the count is saved again and CountdownTextAnimator runs with that
                // number as the save callback. For example, a badge showing "2" with "5" stored
                // starts the animator with 5, while a badge already showing "5" only replays the
                // fade.
                if (notificationsCount != null && !notificationsCount.equals("0")) {
                    notificationCountText.setVisibility(View.VISIBLE);
                    Animation enter_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    notificationCountText.startAnimation(enter_animation);
                    if (!notificationCountText.getText().toString().equals(notificationsCount)) {
                        int number = Integer.valueOf(notificationsCount);
                        Log.d("SmartPay", String.valueOf(number));
                        Utils.saveObjectInSharedPref(HomeActivity.this, "notifications_count", String.valueOf(number), new CountdownTextAnimator(HomeActivity.this, number));
                    }
                } else {
                    notificationCountText.setVisibility(View.GONE);
                }
            } else {
                setupHome();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startQrScan();
                } else {
                    Utils.showAlertWithoutTitleDialog(HomeActivity.this, "Until you grant the permission, we cannot proceed further", "fail", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
