/*
 * Handles the result of a wallet balance request for ECashActivity, posting each outcome to the
 * main looper before it touches views. On success it builds a fresh BalanceObject stamped with the
 * current time and the activity's currentActivity, then fills in the amount. When the response
 * counts as successful, it saves the object as JSON in shared preferences with a callback passed
 * to the save call. On error it shows an alert whose button also hides the balance header.
 */
package app.home.callbacks;

import android.graphics.Color;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.FinishCallback;
import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Activities.Home.ECashActivity;
import ixnozo.smartpay.Entities.BalanceObject;
import ixnozo.smartpay.Utils.Utils;

public class ECashBalanceCallback implements ResponseCallback {
    public final ECashActivity activity;

    public ECashBalanceCallback(ECashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Utils.showAlertWithoutTitleDialog(activity, message, "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.balanceHeader.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(Context context, boolean responseObject, String message, String responseObjectString) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.balanceHeader.setVisibility(View.VISIBLE);
                try {
                    // A Joda-Time DateTime made with no arguments is the current instant in the
                    // default time zone; it becomes the last-checked stamp.
                    org.joda.time.DateTime dateTime = new org.joda.time.DateTime();
                    activity.balance = new BalanceObject();
                    activity.balance.setLastCheckedDate(Utils.formatDateTime(context, dateTime));
                    activity.balance.seteCashType(activity.currentActivity);
                    FinishCallback finishCallback;
                    String key;
                    // Only this account's response is parsed as JSON; the other branch stores
                    // responseObjectString itself as the amount.
                    if (activity.currentActivity.equals("mCash")) {
                        JSONObject response = new JSONObject(responseObjectString);

                        // getString throws JSONException for a missing key, which lands in the
                        // catch below with the header already visible and no other view updated.
                        activity.balance.setBalanceAmount(response.getString("walletBalance"));
                        activity.balance.setStatus(response.getString("status"));
                        activity.balance.setStatusCode(response.getString("statusCode"));

                        // Both must hold. Example: statusCode "0" takes the else branch and shows
                        // "Status code : 0" in red.
                        if (activity.balance.getStatusCode().equals("1") &&
                                activity.balance.getStatus().equals("Success")) {
                            key = "mcash_balance";
                            String object = activity.gson.toJson(activity.balance);
                            // In this branch the screen is updated through the callback given to
                            // the save call, not by setting text here.
                            finishCallback = new ECashBalanceColorUpdater(ECashBalanceCallback.this);
                            Utils.saveObjectInSharedPref(context, key, object, finishCallback);
                        } else {
                            activity.balanceHeader.setVisibility(View.VISIBLE);
                            activity.amountView.setTextColor(Color.RED);
                            activity.lastCheckedView.setText(activity.balance.getLastCheckedDate());
                            activity.amountView.setText("Status code : " + activity.balance.getStatusCode());
                        }
                    } else {
                        // No status check applies here, so any response string is saved as the
                        // balance amount.
                        key = "smartcash_balance";
                        activity.balance.setBalanceAmount(responseObjectString);
                        String object = activity.gson.toJson(activity.balance);
                        finishCallback = new ECashBalanceTextUpdater(ECashBalanceCallback.this);
                        Utils.saveObjectInSharedPref(context, key, object, finishCallback);
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged.
                    e.printStackTrace();
                }
            }
        });
    }

}
