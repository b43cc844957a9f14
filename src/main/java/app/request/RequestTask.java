/*
 * Runs one call to the server on an AsyncTask worker thread, chosen by the action string given at
 * construction. Each constructor stores the context, the callback and whichever body or path
 * segments the action needs, then creates and shows a progress dialog that is passed along to the
 * client and the callback. doInBackground checks connectivity and then switches on action. Most
 * cases build a URL from ProgressApiClient.smartPayUrl and hand it to getWithDialog or
 * postWithDialog, and payment cases first parse body into a request entity and set a PIN held
 * statically on ProgressApiClient. The purchase_evoucher case opens its own connection and maps
 * the HTTP status to callback calls itself.
 */
package app.request;

import java.net.HttpURLConnection;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.api.ProgressApiClient;
import app.api.SignOutAlertRunnable;
import app.callbacks.ApiCallback;
import ixnozo.smartpay.Entities.BalanceRequest;
import ixnozo.smartpay.Entities.MCashInRequest;
import ixnozo.smartpay.Entities.NSBBankDepositRequest;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PayViaSmartCashRequest;
import ixnozo.smartpay.Entities.PurchaseEvoucherRequest;
import ixnozo.smartpay.Entities.SampathCashDepositeRequest;
import ixnozo.smartpay.Entities.SampathCashWithdrawalRequest;
import ixnozo.smartpay.Entities.SampathMerchantTopUpRequest;
import ixnozo.smartpay.Entities.SampathPayCreditCardRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Raw AsyncTask: the arguments passed to execute are never read and the result is always null, so
 * callers get every outcome through callback.
 */
public class RequestTask extends AsyncTask {

    /**
     * Set by showProgressDialog in every constructor, so it is non-null once construction
     * finishes. The same instance goes to every client call and callback invocation so they can
     * dismiss it.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Used for the connectivity check, loadConfig, string resources and building the dialog.
     */
    public Context context;
    /**
     * Receives success or error for every action this class handles. A few paths call it directly
     * from the worker thread.
     */
    public ApiCallback callback;
    /**
     * JSON text for POST actions. Payment cases parse it into an entity rather than sending it
     * unchanged.
     */
    public String body;
    /**
     * Selects the switch case in doInBackground. It must match a case label exactly, or nothing is
     * sent.
     */
    public String action;
    /**
     * URL path segments are appended with string concatenation in the order pathId, subId,
     * suffixId. A null segment therefore becomes the text "null" in the URL.
     */
    public String pathId;
    public String subId;
    public String suffixId;

    /**
     * For actions that need neither body nor path segment, such as logout_user or get_app_version.
     * Every constructor shows a dialog, so each one must be called on a thread with a Looper,
     * normally the main thread.
     */
    public RequestTask(Context context, String action, ApiCallback callback) {

        this.context = context;
        this.callback = callback;
        this.action = action;

        // The dialog is shown here, before execute, so it is already visible when the worker
        // starts and can be dismissed by the callback later.
        showProgressDialog();
    }

    /**
     * For POST actions whose payload is body, such as user_login or the payment cases.
     */
    public RequestTask(Context context, String action, String body, ApiCallback callback) {

        this.context = context;
        this.callback = callback;
        this.body = body;
        this.action = action;

        showProgressDialog();
    }

    /**
     * For actions that take one path segment, such as get_evouchers or get_terminal.
     */
    public RequestTask(Context context, String action, ApiCallback callback, String pathId) {

        this.context = context;
        this.callback = callback;
        this.action = action;
        this.pathId = pathId;

        showProgressDialog();
    }

    /**
     * For two-segment actions. For example, transactions with pathId "12" and subId "3" requests
     * smartPayUrl + "transactions/12/3".
     */
    public RequestTask(Context context, String action, ApiCallback callback, String pathId, String subId) {

        this.context = context;
        this.callback = callback;
        this.action = action;
        this.pathId = pathId;
        this.subId = subId;

        showProgressDialog();
    }

    /**
     * Only get_saved_evouchers reads suffixId, as the third path segment.
     */
    public RequestTask(Context context, String action, ApiCallback callback, String pathId, String subId, String suffixId) {

        this.context = context;
        this.callback = callback;
        this.action = action;
        this.pathId = pathId;
        this.subId = subId;
        this.suffixId = suffixId;

        showProgressDialog();
    }

    /**
     * Runs on the worker thread. It always returns null, and every result reaches the caller
     * through callback.
     */
    @Override
    public Object doInBackground(Object[] objects) {

        // Offline devices skip the switch entirely and get the no_internet error instead.
        if (Utils.isDeviceOnline(context)){
            String url = null;
            switch (action){
                case "user_signup": {
                        // Each case loads its own client via loadConfig before using it.
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "createMerchantUser",progressDialog);
                        break;
                }
                case "transactions": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "transactions/" + pathId + "/" + subId,progressDialog);
                        break;
                }
                case "get_mcash_balance": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        // The balance request is built from scratch and body is ignored. Its only
                        // content is the PIN.
                        BalanceRequest balanceRequest = new BalanceRequest();
                        balanceRequest.setPin(ProgressApiClient.mCashPin);

                        client.postWithDialog(context,client.requester.toJson(balanceRequest),callback,ProgressApiClient.smartPayUrl + "mcashBalanceCheck",progressDialog);
                        break;
                }
                case "get_smartcash_balance": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        BalanceRequest scBalanceRequest = new BalanceRequest();
                        // The balance check here and the pay_via_smartcash and sampath_* cases use
                        // smartCashPin. The mcash_* cases, get_mcash_balance, pay_via_mcash and
                        // purchase_evoucher use mCashPin.
                        scBalanceRequest.setPin(ProgressApiClient.smartCashPin);
                        client.postWithDialog(context,client.requester.toJson(scBalanceRequest),callback,ProgressApiClient.smartPayUrl + "sampathBalanceCheck",progressDialog);
                        break;
                }
                case "get_all_categories": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "categories-billers",progressDialog);
                        break;
                }
                case "mcash_cash_in": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        // Parse, set the PIN, re-serialize: any pin in the caller's body is
                        // overwritten. A body that cannot be parsed makes fromJson fail, and
                        // nothing in this method catches that.
                        MCashInRequest mCashInRequest = client.requester.fromJson(body,MCashInRequest.class);
                        mCashInRequest.setPin(ProgressApiClient.mCashPin);

                        client.postWithDialog(context,client.requester.toJson(mCashInRequest),callback,ProgressApiClient.smartPayUrl + "mcashCashIn",progressDialog);
                    break;
                }
                case "mcash_cash_out": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        // Cash-out reuses the PayViaMcashRequest entity that pay_via_mcash uses,
                        // but posts to a different endpoint.
                        PayViaMcashRequest mCashOutRequest = client.requester.fromJson(body,PayViaMcashRequest.class);
                        mCashOutRequest.setPin(ProgressApiClient.mCashPin);

                        client.postWithDialog(context,client.requester.toJson(mCashOutRequest),callback,ProgressApiClient.smartPayUrl + "mcashCashOut",progressDialog);
                    break;
                }
                case "update_notification_status": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // body is posted unchanged, with no PIN added.
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "updateNotificationReadStatus",progressDialog);
                    break;
                }
                case "get_notifications": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getNotifications/" + "/" + pathId + "/" + subId,progressDialog);
                    break;
                }
                case "user_login": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "loginMerchantUser",progressDialog);
                    break;
                }
                case "logout_user": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "logoutMerchantUser",progressDialog);
                        break;
                }
                case "get_evoucher_values": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "evoucher-values",progressDialog);
                    break;
                }
                case "get_evouchers": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "get-evouchers/" + pathId,progressDialog);
                    break;
                }
                case "purchase_evoucher": {
                        // This case does not use postWithDialog. It performs the request inline
                        // and decides the callback itself.
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        // url is assigned only in this case. It is used for the log line and for
                        // the 503 check further down.
                        url = ProgressApiClient.smartPayUrl + "purchase-evoucher";
                        PurchaseEvoucherRequest mPurchase = client.requester.fromJson(body,PurchaseEvoucherRequest.class);
                        mPurchase.setPin(ProgressApiClient.mCashPin);

                        String jSon = client.requester.toJson(mPurchase);
                        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                        // The access token is loaded from shared preferences into the client and
                        // then passed to createServerConnection for this request.
                        client.accessToken = Utils.getObjectFromSharedPref(context,"accessToken");

                        Log.d("SmartPay", url);


                        HttpsURLConnection connection = null;
                        try {
                            // getResponseCode waits for the server's reply, so any network failure
                            // surfaces here as an exception and is handled by the catch below.
                            connection = Utils.createServerConnection(client.accessToken,url,jSon,"POST");
                            int responseCode = connection.getResponseCode();

                            if (responseCode == HttpURLConnection.HTTP_OK){
                                // Success is reported without reading the response body: the
                                // callback receives only the context and dialog, with null for the
                                // other three arguments.
                                callback.onSuccess(context,progressDialog,null,null,null);
                            }else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){

                                // A 401 reply is expected to carry a JSON body with a "message"
                                // field. getString throws JSONException if the field is absent,
                                // which falls through to the catch.
                                JSONObject errorObj = new JSONObject(Utils.getServerErrorResponse(connection));
                                Log.d("SmartPay", "Unauthorized Exception : " + errorObj.getString("message"));
                                final String error = errorObj.getString("message");
                                // The sign-out runnable is posted to the main looper so it runs on
                                // the UI thread rather than this worker. No callback method is
                                // called in this branch.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new SignOutAlertRunnable(client,context,error));


                            }else{
                                String responseMessage = null;

                                // 404 takes its message from the JSON error body, like 401. Other
                                // statuses fall back to the HTTP reason phrase.
                                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND){
                                    JSONObject errorObj = new JSONObject(Utils.getServerErrorResponse(connection));
                                    Log.d("SmartPay", "Not Found Exception : " + errorObj.getString("message"));
                                    responseMessage = errorObj.getString("message");
                                }else{
                                    Log.d("SmartPay", "Other Server Error : " + connection.getResponseMessage());

                                    // A reason phrase containing "unable to resolve host" is
                                    // replaced with the localized check-internet string.
                                    String msg = connection.getResponseMessage();
                                    if (msg.contains("unable to resolve host")){
                                        responseMessage = context.getString(R.string.checkinternet);
                                    }else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE && url.contains(ProgressApiClient.smartPayUrl + "mcashCashOut")){
                                        responseMessage = context.getResources().getString(R.string.transaction_not_completedd);
                                    }else{
                                        responseMessage = connection.getResponseMessage();
                                    }

                                }

                                // 404 and every other non-200, non-401 status end in this one
                                // onError call.
                                callback.onError(context,progressDialog,responseMessage);

                            }

                        } catch (Exception e) {
                            // Any exception from the connection, from reading the error body or
                            // from JSON parsing is reported with its message, which may be null.
                            callback.onError(context,progressDialog,e.getMessage());

                        } finally {
                            // Runs on every path. connection stays null if createServerConnection
                            // itself threw, hence the check.
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                    break;
                }
                case "get_saved_evouchers": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // Three segments. For example, pathId "a", subId "b", suffixId "c" give
                        // "get-evouchers/a/b/c".
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "get-evouchers/" + pathId + "/" + subId + "/" + suffixId,progressDialog);
                    break;
                }
                case "remove_evouchers": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // body is posted unchanged, with no PIN added.
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "remove-evouchers",progressDialog);
                    break;
                }
                case "get_app_list": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "download-links",progressDialog);
                    break;
                }
                case "search_merchant": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // pathId is appended without encoding, so it should already be a valid
                        // path segment.
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getMerchant/" + pathId,progressDialog);
                    break;
                }
                case "get_merchant_user": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getMerchantUser/" + pathId,progressDialog);
                    break;
                }
                case "pay_via_smartcash": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        PayViaSmartCashRequest smartCashRequest = client.requester.fromJson(body,PayViaSmartCashRequest.class);
                        smartCashRequest.setPin(ProgressApiClient.smartCashPin);

                        client.postWithDialog(context,client.requester.toJson(smartCashRequest),callback,ProgressApiClient.smartPayUrl + "payViaSampath",progressDialog);
                    break;
                }
                case "sampath_cash_deposit": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        SampathCashDepositeRequest sampathCashDepositeRequest = client.requester.fromJson(body,SampathCashDepositeRequest.class);
                        sampathCashDepositeRequest.setPin(ProgressApiClient.smartCashPin);

                        client.postWithDialog(context,client.requester.toJson(sampathCashDepositeRequest),callback,ProgressApiClient.smartPayUrl + "sampathCashDeposit",progressDialog);
                    break;
                }
                case "sampath_cash_withdrawal": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);

                    SampathCashWithdrawalRequest sampathCashWithdrawalRequest = client.requester.fromJson(body,SampathCashWithdrawalRequest.class);
                    sampathCashWithdrawalRequest.setPin(ProgressApiClient.smartCashPin);

                    client.postWithDialog(context,client.requester.toJson(sampathCashWithdrawalRequest),callback,ProgressApiClient.smartPayUrl + "sampathWithdrawal",progressDialog);
                    break;
                }
                case "sampath_cash_otp": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);

                    // Unlike sampath_cash_withdrawal, the OTP request posts body as is, with no
                    // PIN set.
                    client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "sampathWithdrawalOtp",progressDialog);
                    break;
                }
                case "mcash_bank_deposit": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);

                        // Same parse, set PIN, re-serialize pattern, using mCashPin.
                        NSBBankDepositRequest nsbBankDepositRequest = client.requester.fromJson(body,NSBBankDepositRequest.class);
                        nsbBankDepositRequest.setPin(ProgressApiClient.mCashPin);

                        client.postWithDialog(context,client.requester.toJson(nsbBankDepositRequest),callback,ProgressApiClient.smartPayUrl + "mcashBankDeposit",progressDialog);

                    break;
                }
                case "get_all_merchants": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getAllMerchants",progressDialog);
                        break;
                }
                case "get_terminal": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getTerminal/" + pathId,progressDialog);
                    break;
                }
                case "get_device_type": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // Same pathId convention as get_terminal, against a different endpoint.
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getMerchantUserTerminalType/" + pathId,progressDialog);

                    break;
                }
                case "get_app_version": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "version",progressDialog);
                        break;
                }
                case "update_app_version": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "update-version",progressDialog);
                        break;
                }
                case "merchant_user_status": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        // body is posted unchanged.
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "setMerchantUserStatus",progressDialog);
                    break;
                }
                case "pay_via_mcash": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);

                    // pay_via_mcash and mcash_cash_out share PayViaMcashRequest and mCashPin and
                    // differ only in endpoint.
                    PayViaMcashRequest mCashRequest = client.requester.fromJson(body,PayViaMcashRequest.class);
                    mCashRequest.setPin(ProgressApiClient.mCashPin);

                    client.postWithDialog(context,client.requester.toJson(mCashRequest),callback,ProgressApiClient.smartPayUrl + "payViaMcash",progressDialog);
                    break;
                }
                case "sampath_pay_credit_card": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);

                    // Credit-card payment uses smartCashPin, like the other sampath_* cases.
                    SampathPayCreditCardRequest ccRequest = client.requester.fromJson(body,SampathPayCreditCardRequest.class);
                    ccRequest.setPin(ProgressApiClient.smartCashPin);

                    client.postWithDialog(context,client.requester.toJson(ccRequest),callback,ProgressApiClient.smartPayUrl + "sampathPayCreditCard",progressDialog);

                    break;
                }
                case "sampath_merchant_top_up": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);

                    // Top-up follows the same pattern with smartCashPin.
                    SampathMerchantTopUpRequest topUpRequest = client.requester.fromJson(body,SampathMerchantTopUpRequest.class);
                    topUpRequest.setPin(ProgressApiClient.smartCashPin);

                    client.postWithDialog(context,client.requester.toJson(topUpRequest),callback,ProgressApiClient.smartPayUrl + "sampathMerchantTopUp",progressDialog);

                    break;
                }
                case "get_subscription_details": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getSubscriptionDetails",progressDialog);
                    break;
                }
                case "password_reset": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "password-reset",progressDialog);
                    break;
                }
                case "verify_password_reset": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "verify-password-reset",progressDialog);
                    break;
                }
                case "change_password": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    // Action names and endpoint names differ here: change_password posts to
                    // "update-password" while reset_password posts to "change-password". Callers
                    // must pick by action string.
                    client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "update-password",progressDialog);
                    break;
                }
                case "reset_password": {
                        ProgressApiClient client = ProgressApiClient.loadConfig(context);
                        client.postWithDialog(context,body,callback,ProgressApiClient.smartPayUrl + "change-password",progressDialog);
                    break;
                }
                case "delete_notification": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    // The id is carried in the path and the payload is always the literal "{}", so
                    // body is ignored for this action.
                    client.postWithDialog(context,"{}",callback,ProgressApiClient.smartPayUrl + "deleteNotification/" + pathId,progressDialog);
                    break;
                }
                case "get_merchant_saved_evouchers": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "get-saved-evouchers/" + pathId,progressDialog);
                    break;
                }
                case "get_merchant_users": {
                    ProgressApiClient client = ProgressApiClient.loadConfig(context);
                    // pathId is the only input. The response is handled entirely by the callback.
                    client.getWithDialog(context,callback,ProgressApiClient.smartPayUrl + "getMerchantUsers/" + pathId,progressDialog);
                    break;
                }
                // An unrecognized action sends nothing and calls no callback method.
                default:
                    break;
            }
        }else {
            // Reported directly from the worker thread with the localized no-internet string. No
            // request is attempted.
            callback.onError(context,progressDialog,context.getResources().getString(R.string.no_internet));
        }
        // The AsyncTask result is unused, because outcomes travel through callback.
        return null;
    }

    /**
     * Builds and shows a new dialog and stores it in progressDialog. Calling it again replaces the
     * field, and the earlier dialog is no longer referenced here. Because it shows a Dialog, it
     * must run on a thread with a Looper.
     */
    public final void showProgressDialog(){
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so back-press or outside taps cannot dismiss it. Only code holding the
        // reference, such as the callback, can close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.waiting));
        progressDialog.show();
    }
}
