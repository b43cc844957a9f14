/*
 * Parses a JSON array response into Report objects, using the loader's Gson, and appends them to
 * loader.reports. The request is counted through onLoadComplete on both paths. A malformed array
 * is logged, and reports keeps any elements parsed before the failure. onError only logs and
 * counts.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Entities.Report;

public class ReportCallback implements ResponseCallback {

    public final ReportLoadTask loader;

    public ReportCallback(ReportLoadTask loadTask) {
        this.loader = loadTask;
    }

    @Override
    public void onSuccess(Context context, boolean isSuccessful, String code, String response) {
        Log.d("SmartPay", response);

        JSONArray billerArray;
        try {
            billerArray = new JSONArray(response);

            for (int i = 0; i < billerArray.length(); i++){
                // Each element is read back as a JSON string and then mapped to a Report.
                Report bp = this.loader.gson.fromJson(billerArray.getString(i), Report.class);
                loader.reports.add(bp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportLoadTask.onLoadComplete(this.loader);
    }

    @Override
    public void onError(Context context, String response) {
        Log.d("SmartPay", response);

        ReportLoadTask.onLoadComplete(this.loader);
    }

}
