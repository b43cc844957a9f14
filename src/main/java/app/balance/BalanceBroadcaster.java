/*
 * Turns a wallet balance response into a broadcast for other parts of the app. The callback is
 * built with the service that sends the broadcast and the wallet type, and the type decides how
 * the response is read: "mCash" bodies are parsed as JSON, and any other type passes the raw
 * string through as the balance. Success and failure both send an intent with action
 * "ixnozo.smartpay". Only success attaches the balance as a JSON "data" extra.
 */
package app.balance;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.callbacks.ResponseCallback;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.BackgrountServices.MyService;
import ixnozo.smartpay.Entities.BalanceObject;
import ixnozo.smartpay.Utils.Utils;

public class BalanceBroadcaster implements ResponseCallback {
    public final MyService service;
    /**
     * Compared case-sensitively with "mCash" and must be non-null, since onSuccess calls equals on
     * it.
     */
    public final String walletType;

    public BalanceBroadcaster(MyService service, String walletType) {
        this.service = service;
        this.walletType = walletType;
    }

    @Override
    public void onError(Context context, String message) {
        // Same action as onSuccess but with no "data" extra, so receivers must handle its
        // absence.
        Intent intent = new Intent();
        intent.setAction("ixnozo.smartpay");
        service.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(Context context, boolean success, final String message, String balanceResponse) {
        try {
            Gson gson = new Gson();
            DateTime currentDateTime = new DateTime();
            BalanceObject balanceObject = new BalanceObject();
            String eCashType;
            if (walletType.equals("mCash")) {

                // A malformed body or a missing key throws JSONException, which sends the
                // error broadcast instead.
                JSONObject walletBalanceResponse = new JSONObject(balanceResponse);
                String walletBalance = walletBalanceResponse.getString("walletBalance");
                String status = walletBalanceResponse.getString("status");
                String statusCode = walletBalanceResponse.getString("statusCode");
                balanceObject.setBalanceAmount(walletBalance);
                balanceObject.setStatus(status);
                balanceObject.setStatusCode(statusCode);
                eCashType = "mCash";
            } else {
                // For non-mCash wallets the whole response string is taken as the amount with no
                // parsing, so status and statusCode stay unset.
                balanceObject.setBalanceAmount(balanceResponse);
                eCashType = "Smart Cash";
            }
            balanceObject.seteCashType(eCashType);
            // Stamped with the time this callback runs, not a time taken from the response.
            balanceObject.setLastCheckedDate(Utils.formatDateTime(context, currentDateTime));

            Intent intent = new Intent();
            intent.setAction("ixnozo.smartpay");
            intent.putExtra("data", gson.toJson(balanceObject));
            service.sendBroadcast(intent);
            Log.d("MyService", gson.toJson(balanceObject));

        } catch (JSONException jsonErr) {
            jsonErr.printStackTrace();
            // Falls back to the error broadcast, so to receivers a parse failure looks the same as
            // a failed request.
            onError(context, message);
        }

    }
}
