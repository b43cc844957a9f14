/*
 * Sends authenticated HTTPS GET and POST requests to the SmartPay server and turns each reply into
 * an onSuccess or onError call on a ResponseCallback. loadConfig copies the PINs and server
 * address from shared preferences into static fields and must run before any request helper,
 * because every helper builds its path from smartPayUrl. Each helper assembles a path and hands it
 * to get or post. Those two read the access token afresh, open the connection through Utils, and
 * branch on the HTTP status and, for 200 replies, on the success, message and result fields of the
 * JSON body. Both block while the request runs and call back on the calling thread.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Entities.BalanceRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class MerchantApiClient {

    /**
     * Shared object handed out by loadConfig; the configuration it relies on lives in static
     * fields, so it is shared by every instance.
     */
    public static MerchantApiClient instance = new MerchantApiClient();
    /**
     * Overwritten from shared preferences at the start of every get or post, so a token saved
     * after sign-in is used by the next request.
     */
    public String accessToken;

    /**
     * Gson used to serialise request objects into JSON bodies, as checkBalance does with
     * BalanceRequest.
     */
    public Gson requester;

    /**
     * Static and set by loadConfig for the whole process; checkBalance puts this PIN in its
     * request body.
     */
    public static String mCashPin;
    public static String smartCashPin;
    public static String serverUrl;
    public static String smartPayUrl;

    public MerchantApiClient() {
        this.requester = new Gson();
    }

    /**
     * Reads the preferences on every call, so calling it again after they change refreshes the
     * static configuration before the shared instance is returned.
     */
    public static MerchantApiClient loadConfig(Context context){
        mCashPin = Utils.getObjectFromSharedPref(context, "mCash PIN");
        smartCashPin = Utils.getObjectFromSharedPref(context, "Smart Cash PIN");
        serverUrl = Utils.getObjectFromSharedPref(context, "server_url");
        smartPayUrl = serverUrl + "/smartpay/";

        return instance;
    }

    public final void get(final Context context, final ResponseCallback callback, final String urlPath){

        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Read on each request rather than cached, so a token replaced elsewhere in preferences
        // takes effect immediately.
        this.accessToken = Utils.getObjectFromSharedPref(context, "accessToken");

        Log.d("SmartPay",urlPath);

        // Any exception from connecting, reading the body or parsing an error body lands in the
        // outer catch, which passes the exception's message, possibly null, to onError.
        try {
            HttpsURLConnection connection;
            connection = Utils.createServerConnection(accessToken, urlPath, null, "GET");
            // getResponseCode performs the request and waits for the status, so this method
            // belongs on a worker thread.
            int status = connection.getResponseCode();
            String errMsg = null;
            if (status == HttpURLConnection.HTTP_OK) {
                // 200
                try{
                    // A 200 body must carry success, message and result; if any key is missing, a
                    // JSONException is raised and the user sees the generic JSON error string
                    // instead.
                    JSONObject json = new JSONObject(Utils.getServerResponse(connection));
                    Boolean success = json.getBoolean("success");
                    String msg = json.getString("message");
                    String result = json.getString("result");
                    Log.d("SmartPay", "Success : " + success);
                    Log.d("SmartPay", "Message : " + msg);
                    Log.d("SmartPay", "Result : " + result);

                    if(success){
                        callback.onSuccess(context, success, msg, result);
                    }else{
                        // A failed reply prefers result as the error text and falls back to
                        // message when result reads as the text "null"; for example, message
                        // "Failed" with result "Limit exceeded" reports "Limit exceeded", and with
                        // result "null" it reports "Failed".
                        if(!result.equals("null")){
                            errMsg = result;
                        }else{
                            errMsg = msg;
                        }
                        callback.onError(context, errMsg);
                    }
                }catch(JSONException jse){
                    Log.d("SmartPay","JSON Exception : " + jse.toString());
                    errMsg = context.getResources().getString(R.string.response_json_exception);
                    callback.onError(context, errMsg);
                }
            } else if(status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Unauthorized
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                // 401 replies carry their explanation in the error stream's message field; if that
                // body is not JSON, the outer catch reports the parse failure instead.
                Log.d("SmartPay", "Unauthorized Exception : " + json.getString("message"));
                errMsg =  json.getString("message");
                callback.onError(context, errMsg);
            }else if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                // 404 replies are handled the same way as 401: the error stream's message field
                // becomes the error text.
                Log.d("SmartPay", "Not Found Exception : " + json.getString("message"));
                errMsg = json.getString("message");
                callback.onError(context, errMsg);
            }else{
                Log.d("SmartPay", "Other Server Error : " + connection.getResponseMessage() );
                // The status text is matched case-sensitively; only a match is replaced by the
                // localized check-internet message, and anything else is shown exactly as the
                // server sent it.
                if(connection.getResponseMessage().contains("unable to resolve host")){
                    errMsg = context.getString(R.string.checkinternet);
                }else {
                    errMsg = connection.getResponseMessage();
                }
                callback.onError(context, errMsg);
            }
        } catch (Exception e) {
            callback.onError(context, e.getMessage());
        }
    }

    /**
     * Same flow as get plus a request body; the endpoint-specific branches below compare urlPath
     * against smartPayUrl, so they only match paths built from it.
     */
    public final void post(final Context context, final String requestBody, final ResponseCallback callback, final String urlPath){

        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.accessToken = Utils.getObjectFromSharedPref(context, "accessToken");

        Log.d("SmartPay",urlPath);

        try {
            HttpsURLConnection connection;
            connection = Utils.createServerConnection(accessToken, urlPath, requestBody, "POST");
            int status = connection.getResponseCode();
            String errMsg = null;
            if (status == HttpURLConnection.HTTP_OK) {
                // A 200 from the e-voucher purchase endpoint counts as success without reading the
                // body: onSuccess receives the localized purchase message and a null result.
                if(urlPath.contains(smartPayUrl + "purchase-evoucher")){
                    callback.onSuccess(context,true,context.getString(R.string.purchasesuccess),null);
                }else {
                    // 200
                    try {
                        JSONObject json = new JSONObject(Utils.getServerResponse(connection));
                        Boolean success = json.getBoolean("success");
                        String msg = json.getString("message");
                        String result = json.getString("result");
                        Log.d("SmartPay", "Success : " + success);
                        Log.d("SmartPay", "Message : " + msg);
                        Log.d("SmartPay", "Result : " + result);

                        if (success) {
                            callback.onSuccess(context, success, msg, result);
                        } else {
                            // For these transaction endpoints, a false success flag still goes to
                            // onSuccess with success set to false, so their callbacks must check
                            // the flag and read msg and result themselves. Matching uses contains,
                            // so any path beginning with one of these prefixes also qualifies.
                            if (urlPath.contains(smartPayUrl + "mcashCashOut") || urlPath.contains(smartPayUrl + "mcashCashIn") || urlPath.contains(smartPayUrl + "payViaMcash")
                                    || urlPath.contains(smartPayUrl + "payViaSampath")
                                    || urlPath.contains(smartPayUrl + "mcashBankDeposit") || urlPath.contains(smartPayUrl + "sampathCashDeposit") || urlPath.contains(smartPayUrl + "sampathPayCreditCard")
                                    || urlPath.contains(smartPayUrl + "sampathMerchantTopUp")) {

                                callback.onSuccess(context, success, msg, result);

                            } else if (result.equals("null")) {
                                errMsg = msg;
                                callback.onError(context, errMsg);
                            } else if (msg.contains("multiple merchant users found for")) {

                                // A reply reporting several merchant users is passed to onSuccess
                                // with success false, so the caller handles the result.
                                callback.onSuccess(context, success, msg, result);
                            } else {
                                errMsg = result;
                                callback.onError(context, errMsg);
                            }
                        }
                    } catch (JSONException jse) {
                        Log.d("SmartPay", "JSON Exception : " + jse.toString());
                        errMsg = context.getResources().getString(R.string.response_json_exception);
                        callback.onError(context, errMsg);
                    }
                }
            } else if(status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Unauthorized
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                Log.d("SmartPay", "Unauthorized Exception : " + json.getString("message"));
                errMsg = json.getString("message");
                callback.onError(context, errMsg);
            }else if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                Log.d("SmartPay", "Not Found Exception : " + json.getString("message"));
                errMsg = json.getString("message");
                callback.onError(context, errMsg);
            }else{
                Log.d("SmartPay", "Other Server Error : " + connection.getResponseMessage() );
                // Only a 503 on mcashCashOut that is not a host-lookup failure gets the
                // transaction_not_completedd text; every other status uses the same host check as
                // get.
                if(status == HttpURLConnection.HTTP_UNAVAILABLE){

                    if(connection.getResponseMessage().contains("unable to resolve host")){
                        errMsg = context.getString(R.string.checkinternet);
                    }else if (urlPath.contains(smartPayUrl + "mcashCashOut")) {
                        errMsg = context.getResources().getString(R.string.transaction_not_completedd);

                    }else {
                        errMsg = connection.getResponseMessage();
                    }
                }else if(connection.getResponseMessage().contains("unable to resolve host")){
                    errMsg = context.getString(R.string.checkinternet);
                }else {
                    errMsg = connection.getResponseMessage();
                }

                callback.onError(context, errMsg);
            }

        } catch (Exception e) {
            callback.onError(context, e.getMessage());
        }
    }

    /**
     * Helpers append their arguments to the path without encoding, so a value containing "/" or a
     * space changes the path that is requested.
     */
    public void getMerchantUserById(Context context, String userId, ResponseCallback cb){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("getMerchantUserById/")
                .append(userId)
                .toString();

        get(context, cb, urlPath);
    }

    public void getMerchantUsers(Context context, String merchantCode, ResponseCallback cb){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("getMerchantUsers/")
                .append(merchantCode)
                .toString();

        get(context, cb, urlPath);
    }

    public void getMerchant(Context context, String merchantCode, ResponseCallback cb){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("getMerchant/")
                .append(merchantCode)
                .toString();

        get(context, cb, urlPath);
    }

    /**
     * The only POST helper here: it wraps mCashPin in a BalanceRequest, serialises it with Gson
     * and posts it to mcashBalanceCheck.
     */
    public void checkBalance(Context context, ResponseCallback cb){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("mcashBalanceCheck")
                .toString();

        BalanceRequest balanceRequest = new BalanceRequest();
        balanceRequest.setPin(mCashPin);

        String requestBody = this.requester.toJson(balanceRequest);

        post(context, requestBody, cb, urlPath);
    }

    /**
     * For example, groupCode "G1" with filter "today" requests smartPayUrl +
     * "transactions/G1/today".
     */
    public void getTransactions(Context context, String groupCode, String filter, ResponseCallback cb){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("transactions/")
                .append(groupCode)
                .append("/")
                .append(filter)
                .toString();

        get(context, cb, urlPath);
    }

    /**
     * The arguments come in the order callback, count, merchantId, unlike the other helpers, and
     * the path places count before merchantId.
     */
    public void getNotifications(Context context, ResponseCallback cb, String count, String merchantId){

        String urlPath = new StringBuilder()
                .append(smartPayUrl)
                .append("getNotifications/")
                .append(count)
                .append("/")
                .append(merchantId)
                .toString();

        get(context, cb, urlPath);
    }
}
