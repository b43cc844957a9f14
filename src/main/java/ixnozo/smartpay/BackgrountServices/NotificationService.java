/*
 * Refreshes locally cached data when the server reports a change. onStartCommand maps the "title"
 * extra to a request endpoint and a shared-preferences key, then runs ServiceRequestTask with the
 * "object_string" extra and saves the response under that key. Category, sub-category and biller
 * changes reload the whole category tree. Parent names are copied into each sub-category and
 * biller, the tree is saved as JSON, and "ixnozo.smartpay" is broadcast. The service stops itself
 * after the save, on a request error, or when the title has no mapping.
 */
package ixnozo.smartpay.BackgrountServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.callbacks.FinishCallback;
import app.callbacks.ResponseCallback;
import app.request.ServiceRequestTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Utils.Utils;

public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SmartPay", "Service Stopped");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart with no pending start delivers a null intent; there is nothing to
        // refresh, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_STICKY;
        }
        String title = intent.getStringExtra("title");
        String objectString = intent.getStringExtra("object_string");
        String notificationType = intent.getStringExtra("notification_type");
        // name is the shared-preferences key the response is saved under; for titles not listed
        // below, endpoint and name stay null.
        String name = null;
        String endpoint = null;
        switch (title) {
            case "Merchant Profile Updated":
                endpoint = "search_merchant_by_id";
                name = "merchant_string";
                break;
            case "App Subscription Expired":
            case "App Subscription Renewed":
            case "New User Registered":
            case "User Deactivated":
            case "User Activated":
            case "User Profile Updated":
            case "Terminal Subscription Expired":
            case "Terminal Subscription Renewed":
            case "Subscription Expired":
            case "Subscription Renewed":
                // With a "notification_type" extra, the merchant's whole user list is fetched.
                // Without it, the single-user search is used and saved under "logged_in_user".
                if (notificationType != null) {
                    endpoint = "get_merchant_users";
                    name = "merchant_users_string";
                } else {
                    endpoint = "search_merchant_user_by_id";
                    name = "logged_in_user";
                }
                break;
            case "Category Added":
            case "Category Updated":
            case "Category Activated":
            case "Category Deactivated":
            case "Sub Category Added":
            case "Sub Category Updated":
            case "Sub Category Activated":
            case "Sub Category Deactivated":
            case "Biller Added":
            case "Biller Updated":
            case "Biller Activated":
            case "Biller Deactivated":
                // Any catalogue change reloads every category, because the whole tree is stored as
                // one object.
                endpoint = "get_all_categories";
                name = "all_categories";
                break;
        }
        if (endpoint != null) {
            // Copied into an effectively final local so the anonymous callback can read it.
            String finalName = name;
            ServiceRequestTask task = new ServiceRequestTask(this, endpoint, new ResponseCallback() {

                @Override
                public void onError(Context context, String message) {
                    // On error nothing is saved, so the cached value keeps its previous content.
                    stopSelf();
                }

                @Override
                public void onSuccess(Context context, boolean status, String message, String response) {
                    if (finalName.equals("all_categories")) {
                        ArrayList<Category> categories = new ArrayList<>();
                        Gson gson = new Gson();
                        try {
                            // The response must be a JSON array of category objects; each element
                            // is turned back into text with getString and parsed by Gson.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Category category = gson.fromJson(jsonArray.getString(i), Category.class);
                                // A category holds either sub-categories with their own billers,
                                // or billers directly. Names are copied downward so each item
                                // carries its parents' names. For example, a biller in
                                // sub-category "Water" of category "Utilities" ends with
                                // categoryName "Utilities" and subCategoryName "Water".
                                if (category.getSubCategories() != null) {
                                    ArrayList<SubCategory> subCategories = new ArrayList<>();
                                    for (SubCategory subCategory : category.getSubCategories()) {
                                        subCategory.setCategoryName(category.getName());
                                        ArrayList<Biller> billers = new ArrayList<>();
                                        // Billers are iterated without a null check, so each
                                        // sub-category in the response must carry a billers list.
                                        for (Biller biller : subCategory.getBillers()) {
                                            biller.setCategoryName(category.getName());
                                            biller.setSubCategoryName(subCategory.getName());
                                            billers.add(biller);
                                        }
                                        subCategory.setBillers(billers);
                                        subCategories.add(subCategory);
                                    }
                                    category.setSubCategories(subCategories);
                                } else {
                                    ArrayList<Biller> billers = new ArrayList<>();
                                    for (Biller biller : category.getBillers()) {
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
                        // The list is written as one Gson JSON string under "all_categories",
                        // replacing the previous tree.
                        Utils.saveObjectInSharedPref(context, finalName, gson.toJson(categories), new FinishCallback() {
                            @Override
                            public void onFinished() {
                                // Broadcasts "ixnozo.smartpay" only after the save finishes, so
                                // receivers read the updated categories.
                                switch (title) {
                                    case "Category Added":
                                    case "Category Updated":
                                    case "Category Activated":
                                    case "Category Deactivated":
                                    case "Sub Category Added":
                                    case "Sub Category Updated":
                                    case "Sub Category Activated":
                                    case "Sub Category Deactivated":
                                    case "Biller Added":
                                    case "Biller Updated":
                                    case "Biller Activated":
                                    case "Biller Deactivated":
                                        Intent intent1 = new Intent();
                                        intent1.setAction("ixnozo.smartpay");
                                        sendBroadcast(intent1);
                                        break;
                                }
                                // The service stops after the save in every case, whether or not a
                                // broadcast was sent.
                                stopSelf();
                            }
                        });
                    } else {
                        // Responses for user and merchant keys are stored exactly as returned,
                        // without parsing.
                        Utils.saveObjectInSharedPref(context, finalName, response, new FinishCallback() {
                            @Override
                            public void onFinished() {
                                stopSelf();
                            }
                        });
                    }
                }
            }, objectString);
            // On this path stopSelf is called only from the callbacks above, after an error or a
            // finished save.
            task.execute();
        } else {
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled at the top.
        return START_STICKY;
    }
}
