package ixnozo.smartpay.BackgrountServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import app.callbacks.FinishCallback;
import app.callbacks.ResponseCallback;
import app.notifications.NotificationDateComparator;
import app.request.ServiceRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Started service that fetches notifications, recounts unread ones and refreshes cached user,
 * merchant and category data named by new notifications, then stops. onDestroy stores the count
 * and the sync time, then broadcasts "ixnozo.smartpay".
 */
public class CheckBackgroundNotificationService extends Service {
    public Gson jsonHelper = new Gson();
    /**
     * Set by any category, sub-category or biller notification. Nothing here resets it, so it
     * stays true for the life of this service instance.
     */
    public boolean needsCategorySync;
    /**
     * Filled during a run and written in one batch by onDestroy. It holds the unread count and the
     * sync time.
     */
    public HashMap<String, String> prefsToSave = new HashMap<>();
    public int unreadCount = 0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags,int startid){
        // The synced time is what the previous onDestroy wrote. The login time is read from
        // "login_time".
        String syncedTimeString = Utils.getObjectFromSharedPref(CheckBackgroundNotificationService.this, "notification_synced_time");
        String loginTimeString = Utils.getObjectFromSharedPref(CheckBackgroundNotificationService.this, "login_time");
        DateTime syncedTime = Utils.dateStringToDateTimeWithTimeZone(syncedTimeString);
        DateTime loginTime = Utils.dateStringToDateTimeWithTimeZone(loginTimeString);
        // Declared outside the callback so the anonymous class can capture it; it must stay
        // effectively final.
        List<Notification> newNotifications = new ArrayList<>();
        // Both ends of the requested range come from now and three days before. The range is therefore
        // fixed when the service starts, not when the response arrives.
        DateTime now = new DateTime();
        DateTime threeDaysAgo = now.minusDays(3);
        // Offline means no request at all, but stopSelf still runs, so onDestroy still records a
        // new sync time.
        if (Utils.isDeviceOnline(CheckBackgroundNotificationService.this)) {
            ServiceRequestTask getNotificationsTask = new ServiceRequestTask(CheckBackgroundNotificationService.this, "get_notifications", new ResponseCallback() {
                @Override
                public void onSuccess(Context context, boolean isSuccessfulResponse, String responseCode, String response) {
                    List<Notification> unreadNotifications = new ArrayList<>();
                    // Reset on each response so the count covers the fetched list only, never a
                    // sum across runs.
                    unreadCount = 0;
                    try {
                        JSONArray notificationArray = new JSONArray(response);
                        for (int i = 0; i < notificationArray.length(); i++) {
                            Notification notification = jsonHelper.fromJson(notificationArray.getString(i), Notification.class);
                            DateTime notificationDateTime = Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime());
                            String contentString = notification.getContent();
                            // Content is a JSON string that must hold "title". getString throws
                            // when the key is missing, so such notifications, and those with null
                            // content, are neither counted nor processed.
                            if(contentString!= null){
                                try {
                                    JSONObject notificationObject = new JSONObject(notification.getContent());
                                    String notificationTitle = notificationObject.getString("title");
                                    // Custom notifications count as unread whatever their time.
                                    // Others count only when notificationDateTime.isAfter(loginTime)
                                    // holds.
                                    if (Utils.isCustomNotification(notificationTitle)){
                                        if(notificationTitle!=null && !notification.isRead()){
                                            unreadCount = unreadCount+1;
                                        }
                                    }else{
                                        if (notificationDateTime.isAfter(loginTime)){
                                            if(!notification.isRead()){
                                                unreadCount = unreadCount+1;
                                            }
                                        }
                                    }
                                }catch (JSONException ignored){}
                            }
                            // A separate check against syncedTime decides which notifications are
                            // acted on below. Read state plays no part, so a read notification can
                            // still trigger a refresh.
                            if(notificationDateTime.isAfter(syncedTime) && contentString!= null){
                                try {
                                    JSONObject notificationObject = new JSONObject(notification.getContent());
                                    String notificationTitle = notificationObject.getString("title");
                                    if (notificationTitle!=null){
                                        newNotifications.add(notification);
                                        Log.d("SmartPay","Notifications "+ jsonHelper.toJson(notification));
                                    }
                                }catch (JSONException ignored){}
                            }
                        }
                        // Only staged here; the count reaches shared preferences in onDestroy.
                        prefsToSave.put("notifications_count", String.valueOf(unreadCount));
                        // New notifications are acted on in NotificationDateComparator order.
                        Collections.sort(newNotifications, new NotificationDateComparator());
                        for (final Notification notification : newNotifications) {
                            JSONObject notificationObject = null;
                            try {
                                notificationObject = new JSONObject(notification.getContent());
                                String notificationTitle = notificationObject.getString("title");
                                // objectString is the request argument and serviceToCall the
                                // request name. responsePrefKey is the shared-preference key the
                                // response is saved under. If serviceToCall stays null, nothing is
                                // requested.
                                String objectString = null;
                                String serviceToCall = null;
                                String responsePrefKey = null;
                                // Titles not listed here lead to no request.
                                switch (notificationTitle) {
                                    case "New User Registered":
                                    case "User Deactivated":
                                    case "User Activated":
                                    case "Subscription Expired":
                                    case "Subscription Renewed": {
                                        // The stored user is read only for its id. objectString is
                                        // then cleared so a failed match sends no stale argument.
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            // The id is the body text between "Merchant User Id: "
                                            // and "Merchant User Name: ", with every space and
                                            // newline removed. For example, " 12\n" becomes "12".
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            // For the user's own id, the logged-in user is
                                            // refreshed. For another user's id, only an Admin
                                            // refreshes the merchant's user list; any other login
                                            // type requests nothing.
                                            if (merchantIdString.equals(user.getMerchantUserId())) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                // equals is called on loginType, so
                                                // "logged_in_user_type" must be present here.
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    // Same lookup and decision as the user events above. The four
                                    // terminal and app subscription cases below repeat it too, so
                                    // a change must be made in every copy.
                                    case "User Profile Updated": {
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(user.getMerchantUserId()) ) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case "Terminal Subscription Expired":
                                    {
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(user.getMerchantUserId()) ) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case "Terminal Subscription Renewed":
                                    {
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(user.getMerchantUserId()) ) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case "App Subscription Expired":
                                    {
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(user.getMerchantUserId()) ) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case "App Subscription Renewed":
                                    {
                                        objectString = Utils.getObjectFromSharedPref(context, "logged_in_user");
                                        MerchantUser user = jsonHelper.fromJson(objectString, MerchantUser.class);
                                        objectString = null;
                                        if (user != null) {
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant User Id: ", "Merchant User Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(user.getMerchantUserId()) ) {
                                                objectString = merchantIdString;
                                                serviceToCall = "search_merchant_user_by_id";
                                                responsePrefKey = "logged_in_user";
                                            }else{
                                                String loginType = Utils.getObjectFromSharedPref(context, "logged_in_user_type");
                                                Merchant merchant = jsonHelper.fromJson(Utils.getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                                                if (loginType.equals("Admin")){
                                                    objectString = merchant.getMerchantId();
                                                    serviceToCall = "get_merchant_users";
                                                    responsePrefKey = "merchant_users_string";
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case "Merchant Profile Updated":
                                    {
                                        // The response is always saved under "merchant_string".
                                        // objectString is the matched merchant id, or null.
                                        responsePrefKey = "merchant_string";
                                        objectString = Utils.getObjectFromSharedPref(context, responsePrefKey);
                                        Merchant merchant = jsonHelper.fromJson(objectString, Merchant.class);
                                        objectString = null;
                                        if (merchant != null) {
                                            // Uses the "Merchant Id: " and "Merchant Name: "
                                            // markers, not the merchant-user ones.
                                            String merchantIdString = HomeActivity.extractBetween(notificationObject.getString("body"), "Merchant Id: ", "Merchant Name: ");
                                            merchantIdString = merchantIdString.replaceAll(" ", "");
                                            merchantIdString = merchantIdString.replaceAll("\n", "");
                                            if (merchantIdString.equals(merchant.getMerchantId()) ) {
                                                objectString = merchantIdString;
                                            }
                                        }
                                        // The merchant is requested even when the id does not match
                                        serviceToCall = "search_merchant_by_id";
                                        break;
                                    }
                                    case "Biller Updated":
                                    case "Sub Category Updated":
                                    case "Category Updated":
                                    case "Biller Added":
                                    case "Sub Category Added":
                                    case "Category Added":
                                    case "Biller Activated":
                                    case "Sub Category Activated":
                                    case "Category Activated":
                                    case "Biller Deactivated":
                                    case "Sub Category Deactivated":
                                    case "Category Deactivated":
                                        // Category, sub-category and biller changes only set the
                                        // flag. However many arrive, they cause a single
                                        // "get_all_categories" fetch after the loop.
                                        needsCategorySync = true;
                                        break;
                                }
                                if (serviceToCall!=null){
                                    String preferenceKey = responsePrefKey;
                                    // preferenceKey copies responsePrefKey into an effectively final
                                    // local so the inner callback can capture it.
                                    ServiceRequestTask refreshTask = new ServiceRequestTask(CheckBackgroundNotificationService.this, serviceToCall, new ResponseCallback() {
                                        @Override
                                        public void onSuccess(Context context, boolean isSuccessfulResponse, String responseCode, String response) {
                                            // The response is stored as is, whatever
                                            // isSuccessfulResponse says; errors are ignored.
                                            Utils.saveObjectInSharedPref(context, preferenceKey, response, new FinishCallback() {
                                                @Override
                                                public void onFinished() {
                                                }
                                            });
                                        }
                                        @Override
                                        public void onError(Context context, String errorMessage) {
                                        }
                                    }, objectString);
                                    refreshTask.execute();
                                }
                            } catch (JSONException ignored) {

                            }
                        }
                        // Placed after the loop so that all category-type notifications together
                        // give one fetch.
                        if(needsCategorySync){
                            ServiceRequestTask getAllCategoriesTask = new ServiceRequestTask(CheckBackgroundNotificationService.this, "get_all_categories", new ResponseCallback() {
                                @Override
                                public void onSuccess(Context context, boolean isSuccessfulResponse, String responseCode, String response) {
                                    List<Category> categories = new ArrayList<>();
                                    Gson jsonMapper = new Gson();
                                    try {
                                        JSONArray categoryArray = new JSONArray(response);
                                        // Names are copied down the tree. Sub-categories get their
                                        // category's name, and billers get their category and
                                        // sub-category names.
                                        for(int k = 0; k<categoryArray.length(); k++){
                                            Category category = jsonMapper.fromJson(categoryArray.getString(k), Category.class);
                                            ArrayList<SubCategory> subcategoryList = new ArrayList<>();
                                            if (category.getSubCategories()!=null){
                                                for(SubCategory subCategory: category.getSubCategories()){
                                                    subCategory.setCategoryName(category.getName());
                                                    ArrayList<Biller> billerList = new ArrayList<>();
                                                    // Only getSubCategories is null-checked, so every
                                                    // sub-category must have a non-null biller list.
                                                    for (Biller biller: subCategory.getBillers()){
                                                        biller.setCategoryName(category.getName());
                                                        biller.setSubCategoryName(subCategory.getName());
                                                        billerList.add(biller);
                                                    }
                                                    subCategory.setBillers(billerList);
                                                    subcategoryList.add(subCategory);
                                                }
                                                category.setSubCategories(subcategoryList);
                                            }else{
                                                ArrayList<Biller> billers = new ArrayList<>();
                                                // When there are no sub-categories, getBillers must
                                                // be non-null.
                                                for (Biller biller : category.getBillers()){
                                                    biller.setCategoryName(category.getName());
                                                    billers.add(biller);
                                                }
                                                category.setBillers(billers);
                                            }
                                            categories.add(category);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // This broadcast has no extras. The one in onDestroy carries
                                    // data=skip, so the two can be told apart by that extra.
                                    Utils.saveObjectInSharedPref(context, "all_categories", jsonMapper.toJson(categories), new FinishCallback() {
                                        @Override
                                        public void onFinished() {
                                            Intent intent = new Intent();
                                            intent.setAction("ixnozo.smartpay");
                                            sendBroadcast(intent);
                                        }
                                    });
                                }
                                @Override
                                public void onError(Context context, String errorMessage) {
                                }
                            });
                            getAllCategoriesTask.execute();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Called right after the follow-up requests are started. None of their
                    // callbacks call stopSelf.
                    stopSelf();
                }
                @Override
                public void onError(Context context, String errorMessage) {
                    // A failed fetch still stops the service, and onDestroy still records a new
                    // sync time.
                    stopSelf();
                }
            }, threeDaysAgo.toString(getString(R.string.normal_date_pattern)), now.toString(getString(R.string.normal_date_pattern)));
            getNotificationsTask.execute();
        }else {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DateTime now = new DateTime();
        // The sync time is taken on every stop, including offline and failed runs. The next run's
        // "new" check uses this moment.
        prefsToSave.put("notification_synced_time", Utils.dateTimeToStringWithTimeZone(now));
        // The count and sync time are saved together. The data=skip broadcast is sent only after
        // the save finishes.
        Utils.saveMultipleObjectsInSharedPref(CheckBackgroundNotificationService.this, prefsToSave, new FinishCallback() {
            @Override
            public void onFinished() {
                Intent intent = new Intent();
                intent.putExtra("data","skip");
                intent.setAction("ixnozo.smartpay");
                sendBroadcast(intent);
            }
        });
        super.onDestroy();
        Log.d("SmartPay","Service Stopped");
    }
}
