/*
 * Reads the app version from the version check response and stores it under app_version in
 * sharedPrefValues. If Utils reports an update, the task is flagged and no login is sent.
 * Otherwise the login request and the custom settings request start together, and each reports
 * back through dispatchResult. A failed login or an unparsable version response instead goes
 * straight to the handler's postResult with its message.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.MerchantApiClient;
import app.callbacks.ResponseCallback;
import app.ui.handlers.ResultCallbackHandler;

import ixnozo.smartpay.Utils.Utils;

/**
 * Handles the response from the version check request.
 * Processes the response and decides whether further action is needed,
 * such as flagging an available update or fetching additional data.
 */
public class VersionCheckCallback implements ResponseCallback {

    public final MerchantLoginTask task;

    public VersionCheckCallback(MerchantLoginTask task) {
        this.task = task;
    }

    @Override
    public void onError(Context context, String msg) {
        Log.d("SmartPay", msg);
        // The error is kept on the task, and dispatchResult is then called twice, as in the update
        // branch below.
        task.versionError = "Get Version Read Error :" + msg;
        MerchantLoginTask.dispatchResult(task);
        MerchantLoginTask.dispatchResult(task);
    }

    @Override
    public void onSuccess(Context context, boolean isServer, String message, String data) {
        try {
            JSONObject versionJson = new JSONObject(data);
            String appVersion = versionJson.getString("appVersion");
            task.appVersion = appVersion;
            task.versionMessage = message;
            Log.d("SmartPay", "app_version  " + appVersion);
            task.sharedPrefValues.put("app_version", task.appVersion);
            MerchantLoginTask.dispatchResult(task);
            // In this branch dispatchResult runs three times in all, and neither follow-up request
            // is sent.
            if (Utils.isUpdateAvailable(task.appVersion)) {
                task.updateAvailable = true;
                MerchantLoginTask.dispatchResult(task);
                MerchantLoginTask.dispatchResult(task);
            } else {
                // Login and custom settings are sent without waiting for each other, so their
                // callbacks may run in either order.
                MerchantApiClient.loadConfig(context).post(context, task.loginRequestJson, new ResponseCallback() {
                    @Override
                    public void onSuccess(Context context, boolean isServer, String message, String data) {
                        // The raw login response body is kept in loginResponse, where
                        // LoginFinishCallback and MerchantListFinishCallback read it.
                        task.loginResponse = data;
                        task.loginMessage = message;
                        MerchantLoginTask.dispatchResult(task);
                    }

                    @Override
                    public void onError(Context context, String msg) {
                        Log.d("SmartPay", msg);
                        // A login failure skips dispatchResult and reports the message and dialog
                        // to the handler directly.
                        task.loginError = msg;
                        ((ResultCallbackHandler) task.callback).postResult(msg, task.progressDialog);
                    }
                }, MerchantApiClient.smartPayUrl + "loginMerchantUser");
                MerchantApiClient.loadConfig(context).get(context, new ResponseCallback() {
                    @Override
                    public void onSuccess(Context context, boolean isServer, String message, String data) {
                        // The raw settings body is stored under custom_settings; on failure,
                        // settingsError is recorded and dispatchResult is still called.
                        task.sharedPrefValues.put("custom_settings", data);
                        MerchantLoginTask.dispatchResult(task);
                    }

                    @Override
                    public void onError(Context context, String msg) {
                        Log.d("SmartPay", msg);
                        task.settingsError = "Custom Settings Read Error :" + msg;
                        MerchantLoginTask.dispatchResult(task);
                    }
                }, MerchantApiClient.smartPayUrl + "get-custom-settings");
            }
        } catch (JSONException e) {
            // A missing appVersion or a malformed body ends here, so no login is sent and the
            // exception text is reported to the handler.
            e.printStackTrace();
            ((ResultCallbackHandler) task.callback).postResult(e.toString(), task.progressDialog);
        }
    }
}
