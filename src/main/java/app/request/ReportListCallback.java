/*
 * Parses the transaction list into the task's reports, then marks this request finished, whether
 * it succeeded or failed.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.Report;

import app.callbacks.ResponseCallback;

public class ReportListCallback implements ResponseCallback {

    public final EvoucherReportTask task;

    public ReportListCallback(EvoucherReportTask task) {
        this.task = task;
    }

    @Override
    public void onError(Context context, String msg) {
        Log.d("SmartPay", msg);
        EvoucherReportTask.onLoadComplete(task);
    }

    @Override
    public void onSuccess(Context context, boolean isServer, String message, String data) {
        Log.d("SmartPay", data);
        try {
            JSONArray json = new JSONArray(data);
            Report report;
            for(int i = 0; i < json.length(); i++) {
                // Each array element is deserialized with the task's shared Gson instance.
                report = task.gson.fromJson(json.getString(i), Report.class);
                task.reports.add(report);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even after a parse error, keeping whatever reports were added before it.
        EvoucherReportTask.onLoadComplete(task);
    }

}
