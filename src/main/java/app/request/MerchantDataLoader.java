/*
 * Loads the merchant's data after sign-in by sending ten requests from doInBackground. Each
 * request has its own callback class, and each callback is handed this loader. onStepFinished
 * counts answers with an atomic counter and advances the supplied progress dialog by 10 for each
 * one. When the tenth answer arrives, it adds a null login_credential_string entry to
 * sharedPrefValues. It then saves the whole map to shared preferences in one call, with
 * MerchantCheckCallback handed to that save.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.database.SmartPayDatabase;
import app.callbacks.DataCallback;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class MerchantDataLoader extends AsyncTask {

    public Context context;
    public DataCallback callback;
    public MerchantUser merchantUser;
    public SmartPayDatabase dbHelper;
    public String label;
    public ProgressDialog progressDialog = null;
    /**
     * Collected across callbacks and written in a single save once every step has answered.
     */
    public HashMap<String, String> sharedPrefValues = new HashMap<>();

    public AtomicInteger completedSteps = new AtomicInteger(0);
    /**
     * Holds a copy of the latest atomic count; the atomic increment is what keeps simultaneous
     * answers from sharing a number.
     */
    public Integer stepCount = 0;
    public int progress = 0;

    public MerchantDataLoader(Context context, DataCallback callback, MerchantUser merchantUser, ProgressDialog progressDialog){
        this.context = context;
        this.callback = callback;
        this.merchantUser = merchantUser;
        this.progressDialog = progressDialog;
        this.dbHelper = new SmartPayDatabase(context);    }

    public static void onStepFinished(MerchantDataLoader loader){
        loader.stepCount = loader.completedSteps.incrementAndGet();
        // Ten steps of 10 each add 100 to the bar in total.
        loader.progressDialog.incrementProgressBy(10);

        // All ten requests have answered: persist the collected values
        if (loader.stepCount == 10){
            loader.sharedPrefValues.put("login_credential_string", null);
            Utils.saveMultipleObjectsInSharedPref(loader.context, loader.sharedPrefValues, new MerchantCheckCallback(loader));
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Load categories and billers
        MerchantApiClient.loadConfig(context).get(context, new CategoriesCallback( this ),
                MerchantApiClient.smartPayUrl + "categories-billers");

        // Fetch merchant user
        String id = merchantUser.getMerchantId() + "-001";
        // The merchant user id is the merchant id with "-001" appended, so M42 becomes M42-001.
        MerchantApiClient.loadConfig(context).getMerchantUserById(context, id, new AdminUserCallback(this));

        // Fetch merchant
        MerchantApiClient.loadConfig(context).getMerchant(context, merchantUser.getMerchantId(), new MerchantCallback(this));

        // Get mobile validation
        MerchantApiClient.loadConfig(context).get(context, new MobileValidationCallback(this),
                MerchantApiClient.smartPayUrl + "get-mobile-number-validations");

        // Get notifications
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        // The notification window runs from three days before now up to now, and both ends use
        // normal_date_pattern.
        org.joda.time.base.AbstractDateTime before3Days = now.minusDays(3);
        MerchantApiClient.loadConfig(context).getNotifications(context,
                new NotificationsCountCallback(this),
                before3Days.toString(context.getString(R.string.normal_date_pattern)),
                now.toString(context.getString(R.string.normal_date_pattern)));

        //User accounts
        MerchantApiClient.loadConfig(context).getMerchantUsers(context,
                merchantUser.getMerchantId(),
                new MerchantUsersCallback(this));

        // Get EVoucher values
        MerchantApiClient.loadConfig(context).get(context, new EvoucherValuesCallback(this),
                MerchantApiClient.smartPayUrl + "evoucher-values");

        // Get saved evouchers
        MerchantApiClient.loadConfig(context).get(context,
                new SavedEvoucherStoreCallback(this),
                MerchantApiClient.smartPayUrl + "get-saved-evouchers/" + merchantUser.getMerchantId());

        // Get secure key
        MerchantApiClient.loadConfig(context).get(context, new SecureKeyCallback(this),
                MerchantApiClient.smartPayUrl + "get-secure-key");

        //Check account balance
        MerchantApiClient.loadConfig(context).checkBalance(context, new BalanceCallback(this));

        // Returns at once; completion is reported through onStepFinished, not through this task's
        // result.
        return null;
    }

}
