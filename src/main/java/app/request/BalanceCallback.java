package app.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Entities.BalanceObject;
import ixnozo.smartpay.Utils.Utils;

import app.callbacks.ResponseCallback;

/**
 * Parses mCash wallet details and advances the coordinated fetch once the balance is stored.
 */
public class BalanceCallback implements ResponseCallback {

    public final MerchantDataLoader owner;

    /**
     * Creates a balance callback bound to the parent loader for flow control.
     *
     * @param owner parent loader that receives the balance and tracks the progress of the fetch
     */
    public BalanceCallback(MerchantDataLoader owner) {
        this.owner = owner;
    }

    /**
     * Handles failures from the balance lookup by delegating to the parent without storing data.
     *
     * @param context context initiating the request
     * @param msg error explaining why the balance could not be fetched
     */
    @Override
    public void onError(Context context, String msg) {
        Log.d("SmartPay", msg);
        // Advances the flow without putting anything under mcash_balance_object.
        MerchantDataLoader.onStepFinished(owner);
    }

    /**
     * Parses balance details, attaches the check timestamp, stores the serialized object in the parent's values, and allows the flow to continue.
     *
     * @param context context used for date formatting
     * @param isServer flag passed by the network layer (unused here)
     * @param message status text accompanying the response
     * @param data JSON content containing wallet balance and status fields
     */

    @Override
    public void onSuccess(Context context, boolean isServer, String message, String data) {
        // The check time is the local time at which the response arrived.
        DateTime dateTime = new DateTime();
        Gson gson = new Gson();
        BalanceObject balanceObject = new BalanceObject();
        try{
            // Set before parsing, so the timestamp survives a parse failure.
            balanceObject.setLastCheckedDate(Utils.formatDateTime(context, dateTime));
            JSONObject balanceJson = new JSONObject(data);
            // Fields are read in order. On a JSON error, those already set are kept, the rest stay
            // unset, and the partial object is still stored.
            balanceObject.setBalanceAmount(balanceJson.getString("walletBalance"));
            balanceObject.setStatus(balanceJson.getString("status"));
            balanceObject.setStatusCode(balanceJson.getString("statusCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The balance is stored as a JSON string under mcash_balance_object before the step is
        // counted as finished.
        owner.sharedPrefValues.put("mcash_balance_object", gson.toJson(balanceObject));
        MerchantDataLoader.onStepFinished(owner);
    }

}
