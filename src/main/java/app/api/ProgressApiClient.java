/*
 * Runs the same request pipeline as MerchantApiClient but for screens that show a ProgressDialog,
 * passing the dialog to every ApiCallback call so the callback can close it. It keeps its own
 * static configuration, so its loadConfig must run separately before any request. getWithDialog
 * and postWithDialog read the token, send the request synchronously and map the status and JSON
 * body to onSuccess or onError. A 401, however, posts a sign-out alert runnable to the main thread
 * and does not call the callback.
 */
package app.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import app.callbacks.ApiCallback;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ProgressApiClient {

    /**
     * Shared object returned by loadConfig.
     */
    public static ProgressApiClient instance = new ProgressApiClient();
    public String accessToken;

    public Gson requester;

    /**
     * Static copies separate from MerchantApiClient's fields; loading one class's configuration
     * leaves the other's unset.
     */
    public static String mCashPin;
    public static String smartCashPin;
    public static String serverUrl;
    /**
     * Used by postWithDialog to recognise endpoint paths; it stays null until loadConfig runs.
     */
    public static String smartPayUrl;


    public ProgressApiClient() {
        this.requester = new Gson();
    }

    /**
     * Refreshes this class's static configuration from preferences on every call and returns the
     * shared instance.
     */
    public static ProgressApiClient loadConfig(Context context){
        mCashPin = Utils.getObjectFromSharedPref(context, "mCash PIN");
        smartCashPin = Utils.getObjectFromSharedPref(context, "Smart Cash PIN");
        serverUrl = Utils.getObjectFromSharedPref(context, "server_url");
        smartPayUrl = serverUrl + "/smartpay/";
        return instance;
    }

    public final void getWithDialog(final Context context, final ApiCallback callback, final String urlPath, final ProgressDialog progressDialog){

        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Re-read on every call, so the latest stored token is sent.
        this.accessToken = Utils.getObjectFromSharedPref(context,"accessToken");

        Log.d("SmartPay",urlPath);

        try {
            HttpsURLConnection connection;
            connection = Utils.createServerConnection(accessToken, urlPath, null, "GET");
            // Blocks until the server answers, so callers must run this off the main thread.
            int status = connection.getResponseCode();
            String errMsg = null;
            if (status == HttpURLConnection.HTTP_OK) {
                // 200
                try{
                    JSONObject json = new JSONObject(Utils.getServerResponse(connection));
                    Boolean success = json.getBoolean("success");
                    String msg = json.getString("message");
                    String result = json.getString("result");
                    Log.d("SmartPay", "Success : " + success);
                    Log.d("SmartPay", "Message : " + msg);
                    Log.d("SmartPay", "Result : " + result);

                    if(success){
                        callback.onSuccess(context, progressDialog, success, msg, result);
                    }else{
                        // A failed 200 reply reports result, or message when result reads as the
                        // text "null".
                        if(!result.equals("null")){
                            errMsg = result;
                        }else{
                            errMsg = msg;
                        }
                        callback.onError(context, progressDialog, errMsg);
                    }
                }catch(JSONException jse){
                    // A malformed or incomplete 200 body is reported with the localized JSON error
                    // string, and the dialog is still handed to onError.
                    Log.d("SmartPay","JSON Exception : " + jse.toString());
                    errMsg = context.getResources().getString(R.string.response_json_exception);
                    callback.onError(context, progressDialog, errMsg);
                }
            } else if(status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Unauthorized
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                // The 401 explanation comes from the message field of the error stream.
                String msg =  json.getString("message");
                Log.d("SmartPay", "Unauthorized Exception : " + json.getString("message"));
                errMsg = msg;

                // The alert must be shown on the main thread while this method runs on a worker
                // thread, so it is posted to a Handler on the main looper. The callback is not
                // called on this path, so the progress dialog is not passed back through it.
                Runnable showSignOutDialog = new ShowSignOutAlertGet(this,context,errMsg);
                new Handler(Looper.getMainLooper()).post(showSignOutDialog);

            }else if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                Log.d("SmartPay", "Not Found Exception : " + json.getString("message"));
                errMsg = json.getString("message");

                callback.onError(context, progressDialog, errMsg);
            }else{
                Log.d("SmartPay", "Other Server Error : " + connection.getResponseMessage() );
                // Only a case-sensitive host-lookup match is replaced by the localized
                // check-internet text; any other status text is shown as sent.
                if(connection.getResponseMessage().contains("unable to resolve host")){
                    errMsg = context.getString(R.string.checkinternet);
                }else {
                    errMsg = connection.getResponseMessage();
                }
                callback.onError(context, progressDialog, errMsg);
            }

        } catch (Exception e) {
            // Connection, stream and error-body parse failures all arrive here with the
            // exception's message, which may be null.
            callback.onError(context, progressDialog, e.getMessage());
        }
    }


    public final void postWithDialog(final Context context, final String requestBody, final ApiCallback callback, final String urlPath, final ProgressDialog progressDialog){

        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.accessToken = Utils.getObjectFromSharedPref(context,"accessToken");

        // The request body is logged before the path.
        Log.d("SmartPay", requestBody);
        Log.d("SmartPay",urlPath);

        try {
            HttpsURLConnection connection;
            connection = Utils.createServerConnection(accessToken, urlPath, requestBody, "POST");
            int status = connection.getResponseCode();
            String errMsg = null;
            if (status == HttpURLConnection.HTTP_OK) {
                // 200
                try{
                    JSONObject json = new JSONObject(Utils.getServerResponse(connection));
                    Boolean success = json.getBoolean("success");
                    String msg = json.getString("message");
                    String result = json.getString("result");
                    Log.d("SmartPay", "Success : " + success);
                    Log.d("SmartPay", "Message : " + msg);
                    Log.d("SmartPay", "Result : " + result);

                    if(success){
                        callback.onSuccess(context, progressDialog, success, msg, result);
                    }else {
                        // Unlike MerchantApiClient.post, purchase-evoucher has no early return
                        // here: its 200 body is parsed, and a false success flag goes to onSuccess
                        // along with the other transaction endpoints.
                        if (urlPath.contains(smartPayUrl + "mcashCashOut") || urlPath.contains(smartPayUrl + "mcashCashIn") ||urlPath.contains(smartPayUrl + "payViaMcash")
                                ||urlPath.contains(smartPayUrl + "payViaSampath") ||urlPath.contains(smartPayUrl + "purchase-evoucher")
                                ||urlPath.contains(smartPayUrl + "mcashBankDeposit") ||urlPath.contains(smartPayUrl + "sampathCashDeposit") ||urlPath.contains(smartPayUrl + "sampathPayCreditCard")
                                || urlPath.contains(smartPayUrl + "sampathMerchantTopUp")) {

                            callback.onSuccess(context, progressDialog, success, msg, result);

                        }else if (result.equals("null")) {
                            errMsg =  msg;
                            callback.onError(context, progressDialog, errMsg);
                        } else if(msg.contains("multiple merchant users found for")){

                            callback.onSuccess(context, progressDialog, success, msg, result);

                        }else{
                            errMsg =  result;
                            callback.onError(context, progressDialog, errMsg);
                        }
                    }
                }catch(JSONException jse){
                    Log.d("SmartPay","JSON Exception : " + jse.toString());
                    errMsg = context.getResources().getString(R.string.response_json_exception);
                    callback.onError(context, progressDialog, errMsg);
                }
            } else if(status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Unauthorized
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                Log.d("SmartPay", "Unauthorized Exception : " + json.getString("message"));
                String msg = json.getString("message");
                errMsg =  msg;

                // Same main-thread hand-off as the GET path, but the Post runnable's listener
                // passes a PostSignOutScreen to the e-voucher cleanup.
                Runnable showSignOutDialog = new ShowSignOutAlertPost(this,context,errMsg);
                new Handler(Looper.getMainLooper()).post(showSignOutDialog);

            }else if(status == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404
                JSONObject json = new JSONObject(Utils.getServerErrorResponse(connection));
                Log.d("SmartPay", "Not Found Exception : " + json.getString("message"));
                errMsg = json.getString("message");

                callback.onError(context, progressDialog, errMsg);
            }else{
                Log.d("SmartPay", "Other Server Error : " + connection.getResponseMessage() );
                // Only a 503 gets the host-lookup and cash-out checks; any other status reports
                // the raw status text, with no check-internet substitution.
                if(status == HttpURLConnection.HTTP_UNAVAILABLE){
                    if(connection.getResponseMessage().contains("unable to resolve host")){
                        errMsg = context.getString(R.string.checkinternet);
                    }else if (urlPath.contains(smartPayUrl + "mcashCashOut")) {
                        errMsg = context.getResources().getString(R.string.transaction_not_completedd);

                    }else {
                        errMsg = connection.getResponseMessage();
                    }
                }else {
                    errMsg = connection.getResponseMessage();
                }
                callback.onError(context, progressDialog, errMsg);
            }

        } catch (Exception e) {
            // Any exception, including a non-JSON 401 or 404 body, is reported here together with
            // the dialog.
            callback.onError(context, progressDialog, e.getMessage());
        }
    }

}
